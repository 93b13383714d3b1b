package it.quanolio.shopping.main;

import android.app.Activity;

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting;

/**
 * The main screen navigates from the activity itself, so its routing only holds the context.
 */
public class MainActivityRouting
    extends BaseRxRouting<Activity>
    implements MainActivityContract.Routing {
}
