/*
 * Retrofit interface with two GET endpoints. Each takes comic_id as a query parameter and emits a
 * ComicBox, parsed by the Gson given when the service is built.
 */
package com.example.lefee.ireader.cartoon.model.net.service;

import com.example.lefee.ireader.cartoon.model.net.box.ComicBox;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ComicService {
    /**
     * 获取漫画内容。
     */
    @GET("app_api/v5/getcomic/")
    Observable<ComicBox> getComic(@Query("comic_id") int comic_id);

    @GET("app_api/v5/getcomicinfo/")
    Observable<ComicBox> getComicInfo(@Query("comic_id") int comic_id);
}
