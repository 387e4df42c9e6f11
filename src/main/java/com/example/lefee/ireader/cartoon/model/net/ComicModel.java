/*
 * Sends comic-reading requests to the server and passes the results to views or callers, with
 * network work on the io scheduler and results delivered on the Android main thread. Each send
 * method builds a JSON object with the same common fields (ver, client_source, an optional os
 * object and an md5 over some of its own arguments), wraps it as an application/json RequestBody
 * and hands the subscription to the inherited addDisposable. getComicInfo also turns the chapter
 * list into one ComicBean per page through getComicData before calling the view. getComic instead
 * subscribes the caller's own Observer, so that caller receives the Disposable and owns
 * cancellation.
 */
package com.example.lefee.ireader.cartoon.model.net;

import com.example.lefee.ireader.cartoon.bean.BookBean;
import com.example.lefee.ireader.cartoon.bean.ChapterBean;
import com.example.lefee.ireader.cartoon.bean.ComicBean;
import com.example.lefee.ireader.cartoon.contract.ComicContract;
import com.example.lefee.ireader.cartoon.model.net.box.ComicBox;
import com.example.lefee.ireader.cartoon.model.net.box.ComicData;
import com.example.lefee.ireader.cartoon.model.net.service.ComicService;
import com.example.lefee.ireader.cartoon.model.net.utils.ReOk;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.AboutContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.MD5Utils;
import com.example.lefee.ireader.utils.OSUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ComicModel extends RxPresenter<AboutContract.View> implements AboutContract.Presenter {

    @Override
    public void sendAbout(String packgae) {

    }

    /**
     * Fetches one comic through a Retrofit service built by ReOk rather than through
     * RemoteRepository, so parsing is set by the Gson passed in here.
     */
    public void getComic(int comic_id, Observer<ComicBox> callBack) {
        // A new Gson is built on each call, with ComicBox.Deserializer2 handling ComicBox parsing
        // for this endpoint.
        Gson gson = new GsonBuilder().registerTypeAdapter(ComicBox.class,  new ComicBox.Deserializer2()).create();
        // The system property "ireader.comic.url" overrides the base URL; without it the built-in
        // default host is used.
        ReOk.bind(System.getProperty("ireader.comic.url", "http://api.zymk.cn/"), gson)
                .create(ComicService.class)
                .getComic(comic_id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }


    /**
     * 上报漫画统计数据
     */
    public void sendDataCount(String _id, String userId, int type) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("_id", _id);
            object.put("userId", userId);
            object.put("type", type);
            // getOSParam may return null, in which case the "os" key is left out of the request.
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                object.put("os", os);
            }
            // The md5 input is plain string concatenation in the order _id, userId, type: for
            // example "a1", "u9" and 2 give "a1u92". The other methods use their own orders, so
            // the order here must not be changed.
            object.put("md5", MD5Utils.MD5Param(_id + userId + type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // The response is ignored, and errors are only logged.
        addDisposable(RemoteRepository.getInstance().sendDataCount(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                }, e -> {
                    LogUtils.e(e);
                }));
    }

    /**
     * Reports which chapter a user has read. Both the response and any error are ignored.
     */
    public void sendReadChapter(String _id, String chapter_id, String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("_id", _id);
            object.put("chapter_id", chapter_id);
            object.put("userId", userId);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                object.put("os", os);
            }
            // The md5 input order is userId, _id, chapter_id, which differs from sendDataCount.
            // The "all" flag in sendVIPContent is likewise left out of its md5.
            object.put("md5", MD5Utils.MD5Param(userId + _id + chapter_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        addDisposable(RemoteRepository.getInstance().getReadChapter(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                }, e -> {
                }));
    }

    /**
     * Sends a request for paid chapter content and reports the outcome through
     * callBack.finishVipContent. Each path passes chapter_id back so the view can tell which
     * chapter the result is for.
     */
    public void sendVIPContent(String _id, String chapter_id, String userId, ComicContract.IView callBack, int all) {
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("client_source", 4);
            object.put("_id", _id);
            object.put("chapter_id", chapter_id);
            object.put("all", all);
            object.put("userId", userId);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                object.put("os", os);
            }
            object.put("md5", MD5Utils.MD5Param(userId + _id + chapter_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        addDisposable(RemoteRepository.getInstance().sendCartoonVipContent(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cip -> {
                    // On success the chapter's le_money is passed to the view. On a server refusal
                    // the server message is passed with an amount of 0.
                    if (cip.ok) {
                        callBack.finishVipContent(true, "", chapter_id, cip.getChapter().getLe_money());
                    } else {
                        callBack.finishVipContent(false, cip.getMsg(), chapter_id, 0);
                    }
                }, e -> {
                    LogUtils.e(e);
                    // A network or parse error is reported as a failure with an empty message and
                    // an amount of 0.
                    callBack.finishVipContent(false, "", chapter_id, 0);
                }));
    }

    /**
     * 获取漫画章节信息并回调给视图
     */
    public void getComicInfo(int comic_id, String userId, ComicContract.IView callBack){
        Gson gson = new GsonBuilder().registerTypeAdapter(ComicBox.class,  new ComicBox.Deserializer()).create();
        JSONObject object = new JSONObject();
        try {
            object.put("ver", "1.5.6");
            object.put("userId", userId);
            object.put("_id", comic_id);
            object.put("client_source", 4);
            JSONObject os = OSUtils.getOSParam(null);
            if (os != null) {
                object.put("os", os);
            }
            // comic_id is an int, so + joins it as text: 2776 and "u9" give "2776u9".
            object.put("md5", MD5Utils.MD5Param(comic_id+userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        addDisposable(RemoteRepository.getInstance().getCartoonChapter(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(box -> {
                    // Data counts as loaded only when the box, its data and a non-empty chapter
                    // list are all present. Otherwise the else branch runs.
                    if (box != null&&box.getData()!=null&&box.getData().getChapter_list()!=null&&box.getData().getChapter_list().size()>0) {
                        ComicData data = box.getData();
                        ArrayList<ChapterBean> chapter_list =data.getChapter_list();
                        List<ComicBean> comicBeans = getComicData(chapter_list);
                        // The BookBean holds the title, id, gold and score from the response.
                        // Tags, chapter_id and chapter are reset to empty values, so no read
                        // position is carried over.
                        BookBean bookBean =new BookBean();
                        bookBean.setTitle(data.getComic_name());
                        bookBean.setId(data.getComic_id());
                        bookBean.setGold(data.getGold());
                        // The numeric score is turned into a string by joining it with "", because
                        // setStar takes text.
                        bookBean.setStar("" + data.getScore());
                        bookBean.setTags(new ArrayList<>());
                        bookBean.setChapter_id(0);
                        bookBean.setChapter("");
                        callBack.showData(bookBean,chapter_list,data.getRelation_list(),comicBeans);
                    } else {
                        // The server message is used both for the load-failure state and for a
                        // toast.
                        callBack.showLoadFail(box.getMsg());
                        callBack.showToast(box.getMsg());
                    }
                }, e -> {
                    LogUtils.e(e);
                    // A request or parse error shows the exception message as the load-failure
                    // state, with no toast.
                    callBack.showLoadFail(e.getMessage());
                }));
    }
    /**
     * Expands chapters into one ComicBean per page, using the inclusive range from start_var to
     * end_var. For example, start 1 and end 3 give beans with var 1, 2 and 3, each with var_size
     * 3. Chapters keep their list order and pages go up in order. A null or empty list gives an
     * empty result, and a chapter with end below start adds nothing.
     */
    private List<ComicBean> getComicData(List<ChapterBean> chapterBeans) {
        List<ComicBean> groups = new ArrayList<>();
        if (chapterBeans == null || chapterBeans.size() == 0)
            return groups;
        for (int i = 0; i < chapterBeans.size(); i++) {
            ChapterBean chapterBean = chapterBeans.get(i);
            int index = chapterBean.getStart_var();
            int count = chapterBean.getEnd_var();
            for (int j = index; j <= count; j++) {
                ComicBean comicBean = new ComicBean();
                comicBean.setChapter_id(chapterBean.getChapter_id());
                comicBean.setChapter_name(chapterBean.getChapter_name());
                comicBean.setChapter_title(chapterBean.getChapter_title());
                comicBean.setPrice(chapterBean.getPrice());
                // Only the low-quality image is filled, from getImageLow(j); the high and middle
                // fields stay empty.
                comicBean.setImg_high("");
                comicBean.setImg_middle("");
                comicBean.setImg_low(chapterBean.getImageLow(j));
                comicBean.setVar(j);
                comicBean.setVar_size(count - index + 1);
                groups.add(comicBean);

            }
        }
        return groups;
    }


}
