package it.quanolio.shopping.api.search;

import io.reactivex.w_2;

import it.quanolio.shopping.api.search.model.SearchResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ISearchApi {
    /**
     * searchType fills the {type} path segment and query is sent as the q parameter.
     */
    @GET("search/primary/{type}")
    w_2<SearchResult> getPrimaryResult(
            @Path("type") String searchType,
            @Query("q") String query
    );

    /**
     * Same request shape as the primary search, but it returns a list of results.
     */
    @GET("search/related/{type}")
    w_2<List<SearchResult>> getRelatedResult(
            @Path("type") String searchType,
            @Query("q") String query
    );
}
