package it.quanolio.shopping.ui.home.top.content_header

import android.app.Activity
import android.content.Intent

import com.mateuszkoslacz.moviper.base.routing.a_2

import it.quanolio.shopping.ui.mall.viper.MallSelectorActivity
import it.quanolio.shopping.ui.search.SearchActivity

class HomeContentHeaderRouting() : a_2<Activity>(), HomeContentHeaderContract.Routing {
   override fun openMallSelector() {
      // Without a related context the click does nothing.
      getRelatedContext()?.let { context ->
         val intent = Intent(context, MallSelectorActivity::class.java)
         context.startActivity(intent)
      }
   }

   override fun openSearch() {
      getRelatedContext()?.let { context ->
         val intent = Intent(context, SearchActivity::class.java)
         // Search opens with "posts" as its primary_search_type.
         intent.putExtra("primary_search_type", "posts")
         context.startActivity(intent)
      }
   }
}
