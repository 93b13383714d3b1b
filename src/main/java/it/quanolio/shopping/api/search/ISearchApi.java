/*
 * Retrofit search endpoints: the search type fills the path segment and the query text goes in the
 * q parameter.
 */
package it.quanolio.shopping.api.search;

import io.reactivex.Single;

import it.quanolio.shopping.api.search.model.SearchResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ISearchApi {
    @GET("search/primary/{type}")
    Single<SearchResult> getPrimaryResult(
            @Path("type") String searchType,
            @Query("q") String query
    );

    /**
     * Takes the same inputs as the primary call but yields a list of results.
     */
    @GET("search/related/{type}")
    Single<List<SearchResult>> getRelatedResult(
            @Path("type") String searchType,
            @Query("q") String query
    );
}
