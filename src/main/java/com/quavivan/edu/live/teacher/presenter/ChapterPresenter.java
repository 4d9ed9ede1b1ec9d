/*
 * Loads chapter data for a course through the ChapterModel it creates and routes each answer to
 * the ChapterView through a callback that holds this presenter. loadChapters and loadChapterPage
 * make the same model call with different callbacks, so the data lands on showChapters or
 * showChapterPage depending on the entry point. Detail and stats requests show progress first, and
 * their callbacks call hideProgress.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ChapterView;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.ChapterModel;
import com.quavivan.edu.live.teacher.model.bean.Chapter;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.HttpService;

import java.util.List;
import java.util.Map;

/**
 * 课程目录
 */
public class ChapterPresenter extends BasePresenter<ChapterView, ChapterModel> {

    private ResultCallback<List<Chapter>> chapterListCallback = new ChapterListCallback(this);

    private ResultCallback<List<Chapter>> chapterPageCallback = new ChapterPageCallback(this);

    private ResultCallback<String> chapterNameCallback = new ChapterNameCallback(this);

    private ResultCallback<Map<String, String>> chapterMapCallback = new ChapterMapCallback(this);

    /**
     * No explicit super call, so the base no-argument constructor runs and the base fields for the
     * HTTP service and cache store stay null. The arguments reach only the model.
     */
    public ChapterPresenter(HttpService httpClient, CacheStore cacheStore) {
        if (!isModelAttached()) {
            attachModel(new ChapterModel(httpClient, cacheStore));
        }
    }

    /**
     * Progress shows only if a view is attached; the request goes out whenever a model is
     * attached.
     */
    public void loadChapterDetail(int courseId) {
        if (isViewAttached()) {
            getView().showChapterProgress();
        }
        if (isModelAttached()) {
            getModel().loadChapterDetail(courseId, chapterNameCallback);
        }
    }

    /**
     * The page and courseId go unchanged to the model; the answer arrives through
     * ChapterListCallback.
     */
    public void loadChapters(int page, int courseId) {
        if (isModelAttached()) {
            getModel().loadChapters(page, courseId, chapterListCallback);
        }
    }

    /**
     * Same model call as loadChapters; only the callback differs, which selects showChapterPage
     * over showChapters.
     */
    public void loadChapterPage(int page, int courseId) {
        if (isModelAttached()) {
            getModel().loadChapters(page, courseId, chapterPageCallback);
        }
    }

    /**
     * myId and courseId pass unchanged to the model, and the answer comes back as a map through
     * ChapterMapCallback.
     */
    public void loadChapterStats(int myId, int courseId) {
        if (isViewAttached()) {
            getView().showChapterProgress();
        }
        if (isModelAttached()) {
            getModel().loadChapterStats(myId, courseId, chapterMapCallback);
        }
    }
}
