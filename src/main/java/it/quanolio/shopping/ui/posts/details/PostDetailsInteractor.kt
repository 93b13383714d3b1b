/*
 * Supplies post data for the details screen. It parses the post list from a JSON string given
 * through setData, looks up single posts by id, and fetches HTML and shops through an injected use
 * case and repository. It logs opening, closing and shop clicks through Events, and prefetches
 * HTML in the background, keeping the subscriptions in one CompositeDisposable that detach
 * releases.
 */
package it.quanolio.shopping.ui.posts.details

import org.koin.core.component.KoinComponent
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.repository.IShopRepository
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsInteractor
import it.quanolio.shopping.ui.posts.IGetPostHtmlUseCase
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import io.reactivex.disposables.CompositeDisposable
import org.koin.mp.KoinPlatformTools

@StabilityInferred(parameters = 0)
class PostDetailsInteractor : ViperDetailsInteractor<RowItem.Post>(), PostDetailsContract.Interactor, KoinComponent {

    // Dependencies are resolved lazily from the root scope
    private val getHtml: IGetPostHtmlUseCase by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get(IGetPostHtmlUseCase::class, null, null)
    }
    private val gson: Gson by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get(Gson::class, null, null)
    }
    private val shopRepository: IShopRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get(IShopRepository::class, null, null)
    }

    /**
     * Set by setData. Reading it earlier throws UninitializedPropertyAccessException, so setData
     * must be called before setupDataObjects.
     */
    private lateinit var serializedItems: String

    private val disposable = CompositeDisposable()

    override fun attach() {
        super.attach()
    }

    /**
     * Once disposed, a CompositeDisposable disposes anything added later straight away, so
     * prefetches started after detach are cancelled at once.
     */
    override fun detach(isFinishing: Boolean) {
        super.detach(isFinishing)

        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    override fun getPostHtml(post: RowItem.Post): Single<String> {
        return getHtml(post)
    }

    override fun getShopForPost(id: Int): Single<Shop> {
        return shopRepository.getShopById(id)
    }

    override fun logMiddleButtonClicked(shop: Shop, post: RowItem.Post) {
        Events.clickedToShop(shop, post)
    }

    override fun setData(serializedItems: String) {
        this.serializedItems = serializedItems
    }

    /**
     * The list comes wholly from serializedItems, and objectsIds plays no part. Gson parses
     * eagerly when this method is called, so malformed JSON throws here rather than arriving as a
     * Single error.
     */
    override fun setupDataObjects(objectsIds: IntArray): Single<List<RowItem.Post>> {
        return Single
            .just(gson.fromJson<List<RowItem.Post>>(
                    serializedItems,
                    object : TypeToken<List<RowItem.Post>>() {}.type
                )
            )
            .doOnSuccess { dataObjectsList = it }
    }

    /**
     * Returns the first post whose id equals objectId, or null when nothing matches or the list
     * has not been loaded yet.
     */
    override fun getDataObject(objectId: Int?): RowItem.Post? {
        return dataObjectsList
            ?.find { it.id == objectId }
    }

    /**
     * The shop button appears only for posts linked to a shop. For example, a post with shopId 7
     * shows it, while one with a null shopId does not.
     */
    override fun shouldShowMiddleButton(currentObj: RowItem.Post): Boolean {
        return currentObj.shopId != null
    }

    override fun logObjectDetailsClosed(currentObj: RowItem.Post) {
        Timber.d("stopping to track ${currentObj.name}")
        Events.stopPostDetailView(currentObj)
    }

    override fun logObjectDetailsOpened(newDataObj: RowItem.Post) {
        Events.startPostDetailView()
        Timber.d("starting to track ${newDataObj.name}")
    }

    // Loads the HTML ahead of time; the result and any error are ignored
    override fun prefetchObject(objToPrefetch: RowItem.Post) {
        disposable.add(
            getPostHtml(objToPrefetch)
                    .subscribeOn(Schedulers.io()).subscribeSafe(
                {},
                {}
            )
        )
    }

}
