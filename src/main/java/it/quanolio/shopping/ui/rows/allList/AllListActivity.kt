/*
 * Hosts a list screen whose kind comes from a ListFragmentData extra, and forwards screen events
 * to AllListPresenter through a PublishSubject. createIntent packs the data and a search-button
 * flag. onCreate reads the data back and emits ExtrasReceived, or shows an error toast and closes
 * when the data is absent. The search menu item emits SearchClicked, and the presenter decides
 * what to show and where to go.
 */
package it.quanolio.shopping.ui.rows.allList

import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity
import io.reactivex.subjects.PublishSubject
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.Toast
import androidx.core.os.BundleCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.common.ListFragmentData
import touch.TouchDispatcher

class AllListActivity : ViperAiPassiveActivity<AllListContract.View>(), AllListContract.View {

  companion object {
    private const val LIST_FRAGMENT_DATA = "list_fragment_data"
    private const val SHOW_SEARCH_BUTTON = "show_search_btn"

    /**
     * The default showSearchBtn is true, so callers must pass false to hide the search menu.
     */
    @JvmStatic
    fun createIntent(
      context: Context,
      listFragmentData: ListFragmentData,
      showSearchBtn: Boolean = true
    ): Intent {
      return Intent(context, AllListActivity::class.java).apply {
        putExtra(LIST_FRAGMENT_DATA, listFragmentData)
        putExtra(SHOW_SEARCH_BUTTON, showSearchBtn)
      }
    }
  }

  override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
    // If the TouchDispatcher singleton reports the event handled, the short-circuit skips normal
    // dispatch to the views.
    return TouchDispatcher.getInstance().onTouch(event!!, this) || super.dispatchTouchEvent(event)
  }

  override fun getLayoutId(): Int = R.layout.activity_all_list

  /**
   * Read once, on first access; it is null when there are no extras or no parcel under the key.
   */
  private val listFragmentData: ListFragmentData? by lazy {
    intent.extras?.let { BundleCompat.getParcelable(it, LIST_FRAGMENT_DATA, ListFragmentData::class.java) }
  }

  override val uiEvents: PublishSubject<AllListsActivityUiEvents> = PublishSubject.create()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // PublishSubject does not replay, so only subscribers that exist at this point, after
    // super.onCreate, receive ExtrasReceived.
    listFragmentData?.let {
      uiEvents.onNext(AllListsActivityUiEvents.ExtrasReceived(it))
    } ?: {
      Toast.makeText(this, getString(R.string.games_generic_error), Toast.LENGTH_SHORT).show()
      finish()
    }()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.search_menu, menu)
    // Returning false keeps the menu hidden, and both missing extras and a false flag give false.
    return intent.extras?.getBoolean(SHOW_SEARCH_BUTTON) ?: false
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when {
      item.itemId == R.id.search -> uiEvents.onNext(AllListsActivityUiEvents.SearchClicked)
      else -> throw Exception("Unsupported menu item selected")
    }
    return super.onOptionsItemSelected(item)
  }

  override fun createPresenter() = AllListPresenter()
}
