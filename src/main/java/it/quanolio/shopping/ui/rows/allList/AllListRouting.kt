/*
 * Carries out the presenter's navigation: it puts the chosen list fragment into the activity's
 * fragment container, and opens SearchActivity with the search type passed by name.
 */
package it.quanolio.shopping.ui.rows.allList

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.R
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.common.ListFragmentData
import it.quanolio.shopping.ui.search.SearchActivity

class AllListRouting : BaseRxRouting<Activity>(), AllListContract.Routing {

  override fun startListFragment(
    listFragment: EpoxyListFragment<*, *>,
    listFragmentData: ListFragmentData
  ) {
    // Replaces whatever is in R.id.fragment_container; the cast needs the related context to be an
    // AppCompatActivity.
    EpoxyListFragment.newInstance(listFragment, listFragmentData)
    (getRelatedContext() as AppCompatActivity).supportFragmentManager
        .beginTransaction()
        .replace(R.id.fragment_container, listFragment)
        .commit()
  }

  override fun goToSearch(searchType: SearchResultType) {
    // Does nothing when no context is attached; the enum name goes under the primary_search_type
    // extra.
    getRelatedContext()?.let {
      val searchIntent = Intent(it, SearchActivity::class.java)
          .apply {
            putExtra("primary_search_type", searchType.name)
          }
      it.startActivity(searchIntent)
    }
  }
}
