/*
 * Opens the post details screen for a post picked from a list. goToPostSingle puts three things
 * into the details intent: the clicked id, the ids of all given posts as an int array, and the
 * same posts serialized to JSON with an injected Gson. Any exception, including a missing related
 * context, is caught and shown as a short generic error toast.
 */
package it.quanolio.shopping.ui.rows.types.posts.list

import android.app.Activity
import android.widget.Toast

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.posts.details.PostDetailsActivity

@StabilityInferred(parameters = 0)
class PostsListRouting : BaseRxRouting<Activity>(),
    PostsListContract.Routing, KoinComponent {

    override fun goToPostSingle(
        postId: Int,
        posts: List<RowItem.Post>
    ) {
        try {
            (getRelatedContext()
                ?: throw RuntimeException("Invalid or null Context")).let { relatedContext ->
                val postIdsToIntArray = posts.map { it.id }.toIntArray()
                // The anonymous TypeToken keeps the generic List<RowItem.Post> type for Gson's
                // serialization.
                val postsToJsonString = gson.toJson(posts, object : TypeToken<List<RowItem.Post>>() {}.type)
                relatedContext.startActivity(
                    PostDetailsActivity.createIntent(
                        relatedContext,
                        postId,
                        postIdsToIntArray,
                        postsToJsonString
                    )
                )
            }
        } catch (exception: Exception) {
            // The application context is used here because the related context may be the missing
            // value that caused the failure.
            val message = QuanolioApplication.appContext.getString(R.string.applicationGenericError)
            Toast.makeText(
                QuanolioApplication.appContext,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private val gson: Gson by inject()
}
