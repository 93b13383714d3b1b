package it.quanolio.shopping.ui.posts.details

import a6.a_2
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.w_2
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.repository.IShopRepository
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsInteractor
import it.quanolio.shopping.ui.posts.IGetPostHtmlUseCase
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.subscribeSafe

@StabilityInferred(parameters = 0)
class PostDetailsInteractor : ViperDetailsInteractor<RowItem.Post>(), PostDetailsContract.Interactor, a_2 {

    // Dependencies are resolved lazily from the root scope
    private val getHtml: IGetPostHtmlUseCase by lazy(s6.a_2.b()) {
        getKoin().i().e().b(IGetPostHtmlUseCase::class, null, null)
    }
    private val gson: Gson by lazy(s6.a_2.b()) {
        getKoin().i().e().b(Gson::class, null, null)
    }
    private val shopRepository: IShopRepository by lazy(s6.a_2.b()) {
        getKoin().i().e().b(IShopRepository::class, null, null)
    }

    /**
     * Set only through setData. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serializedItems: String

    private val disposable = f3.a_2()

    override fun attach() {
        super.attach()
    }

    override fun detach(isFinishing: Boolean) {
        super.detach(isFinishing)

        // Detaching disposes every prefetch subscription still held.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    override fun getPostHtml(post: RowItem.Post): w_2<String> {
        return getHtml(post)
    }

    override fun getShopForPost(id: Int): w_2<Shop> {
        return shopRepository.getShopById(id)
    }

    override fun logMiddleButtonClicked(shop: Shop, post: RowItem.Post) {
        Events.clickedToShop(shop, post)
    }

    override fun setData(serializedItems: String) {
        this.serializedItems = serializedItems
    }

    /**
     * Parses the whole list passed to setData. objectsIds does not filter it here. The TypeToken
     * keeps the element type, so Gson builds RowItem.Post objects and not maps.
     */
    override fun setupDataObjects(objectsIds: IntArray): w_2<List<RowItem.Post>> {
        return w_2
            .t(gson.fromJson<List<RowItem.Post>>(
                    serializedItems,
                    object : TypeToken<List<RowItem.Post>>() {}.type
                )
            )
            .j(::setDataObjectsList)
    }

    /**
     * Returns null when the list is not set yet or no post has this id.
     */
    override fun getDataObject(integer: Int?): RowItem.Post? {
        return dataObjectsList
            ?.find { it.id == integer }
    }

    /**
     * The middle button is shown only for posts linked to a shop.
     */
    override fun shouldShowMiddleButton(currentObj: RowItem.Post): Boolean {
        return currentObj.shopId != null
    }

    override fun logObjectDetailsClosed(currentObj: RowItem.Post) {
        x6.a_2.a("stopping to track ${currentObj.name}")
        Events.stopPostDetailView(currentObj)
    }

    override fun logObjectDetailsOpened(newDataObj: RowItem.Post) {
        Events.startPostDetailView()
        x6.a_2.a("starting to track ${newDataObj.name}")
    }

    // Loads the HTML ahead of time; the result and any error are ignored
    override fun prefetchObject(objToPrefetch: RowItem.Post) {
        disposable.b(
            subscribeSafe(
                getPostHtml(objToPrefetch)
                    .C(B3.a_2.b()),
                {},
                {}
            )
        )
    }

}
