/*
 * Starts the mall selector or the search screen from the attached Activity, and does nothing when
 * no context is attached.
 */
package it.quanolio.shopping.ui.home.top.content_header

import android.app.Activity
import android.content.Intent

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

import it.quanolio.shopping.ui.mall.viper.MallSelectorActivity
import it.quanolio.shopping.ui.search.SearchActivity

class HomeContentHeaderRouting() : BaseRxRouting<Activity>(), HomeContentHeaderContract.Routing {
   override fun openMallSelector() {
      // A null related context silently skips navigation instead of failing.
      getRelatedContext()?.let { context ->
         val intent = Intent(context, MallSelectorActivity::class.java)
         context.startActivity(intent)
      }
   }

   override fun openSearch() {
      getRelatedContext()?.let { context ->
         val intent = Intent(context, SearchActivity::class.java)
         // Search always opens with primary_search_type set to posts; the mall selector gets no
         // extras.
         intent.putExtra("primary_search_type", "posts")
         context.startActivity(intent)
      }
   }
}
