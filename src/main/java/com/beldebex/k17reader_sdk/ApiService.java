/*
 * Declares the Retrofit endpoints for book info, the volume and chapter directory, and chapter
 * content. Each is a GET that returns an RxJava Observable of a BaseBean envelope. The partner id
 * and timestamp fill path segments, and the map supplies the query parameters.
 */
package com.beldebex.k17reader_sdk;

import com.beldebex.k17reader_sdk.Model.BaseBean;
import com.beldebex.k17reader_sdk.Model.BookDTO;
import com.beldebex.k17reader_sdk.Model.ChapterContentDTO;
import com.beldebex.k17reader_sdk.Model.VolumeDTO;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiService {
    /**
     * The leading slash makes Retrofit resolve these paths from the host root, dropping any path
     * carried by the base URL.
     */
    @GET("/union/{partnerId}/book/bookInfo/{timestamp}")
    Observable<BaseBean<BookDTO>> getBookDetail(@Path("partnerId") String partnerId, @Path("timestamp") long timestamp, @QueryMap Map<String, String> params);

    @GET("/union/{partnerId}/book/volumnAndChapterList/{timestamp}")
    Observable<BaseBean<List<VolumeDTO>>> getDirectory(@Path("partnerId") String partnerId, @Path("timestamp") long timestamp, @QueryMap Map<String, String> params);

    @GET("/union/{partnerId}/book/chapterContent/{timestamp}")
    Observable<BaseBean<ChapterContentDTO>> getChapterInfo(@Path("partnerId") String partnerId, @Path("timestamp") long timestamp, @QueryMap Map<String, String> params);
}
