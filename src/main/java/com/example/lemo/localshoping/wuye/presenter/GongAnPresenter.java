/*
 * Connects several views to GongAnModel. Each public method sends one request, parses a successful
 * body with the shared Gson into a bean and hands it to one view. There is one constructor per
 * view interface, and each sets only that view's field and leaves the others null, so an instance
 * must only be used for the methods that report to the view it was built with. Every success
 * callback sees only bodies that GongAnModel has already accepted by their index-8 character. Most
 * then also check the parsed code for 200, and error handling differs from method to method.
 */
package com.example.lemo.localshoping.wuye.presenter;

import com.example.lemo.localshoping.bean.wuye_beans.Articlelist;
import com.example.lemo.localshoping.bean.wuye_beans.FaLv_VideoBean;
import com.example.lemo.localshoping.bean.wuye_beans.GongAnBean;
import com.example.lemo.localshoping.bean.wuye_beans.GongAnListBean;
import com.example.lemo.localshoping.bean.wuye_beans.LvShiBean;
import com.example.lemo.localshoping.bean.wuye_beans.MinJingInfo_Bean;
import com.example.lemo.localshoping.bean.wuye_beans.SubmitMassageBean;
import com.example.lemo.localshoping.utils.LogUtils;
import com.example.lemo.localshoping.wuye.framemanager.BaseModel;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.example.lemo.localshoping.wuye.model.GongAnModel;
import com.google.gson.Gson;

import java.util.Map;

public class GongAnPresenter implements PresenterContract.GongAn_IPresenter {

    private GongAnModel gongAnModel;
    private PresenterContract.GongAnView view;
    private PresenterContract.PuCha_View puCha_view;
    private PresenterContract.MinJing_View minJing_view;
    private PresenterContract.GongAnSub_View gongAnSub_view;
    private PresenterContract.FaLvView faLvView;
    private PresenterContract.VideoView videoView;
    private PresenterContract.MassageView massageView;

    private Gson gson;

    public GongAnPresenter(PresenterContract.GongAnSub_View view) {
        gongAnModel = new GongAnModel();
        gson = new Gson();
        this.gongAnSub_view = view;
    }

    public GongAnPresenter(PresenterContract.MinJing_View view) {
        gongAnModel = new GongAnModel();
        gson = new Gson();
        this.minJing_view = view;
    }

    public GongAnPresenter(PresenterContract.GongAnView view) {
        gongAnModel = new GongAnModel();
        gson = new Gson();
        this.view = view;
    }

    public GongAnPresenter(PresenterContract.FaLvView faLvView) {
        gongAnModel = new GongAnModel();
        gson = new Gson();
        this.faLvView = faLvView;
    }

    public GongAnPresenter(PresenterContract.VideoView videoView) {
        gongAnModel = new GongAnModel();
        gson = new Gson();
        this.videoView = videoView;
    }

    public GongAnPresenter(PresenterContract.PuCha_View puCha_view) {
        gongAnModel = new GongAnModel();
        gson = new Gson();
        this.puCha_view = puCha_view;
    }

    public GongAnPresenter(PresenterContract.MassageView massageView) {
        gongAnModel = new GongAnModel();
        gson = new Gson();
        this.massageView = massageView;
    }

    @Override
    public void getGongAnURL(String path, Map<String, String> params) {
        // Progress is shown before the request, and the callbacks hide it again on an error and on
        // a parsed reply.
        view.showProgress();
        gongAnModel.getMassage(path, params, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String msg) {
                if (msg != null) {
                    GongAnBean bean = gson.fromJson(msg, GongAnBean.class);
                    // The model checked only one character, so the full code is checked here. A
                    // body with code 201 passes the model's '2' test but fails this one and is
                    // reported as a load failure.
                    if (bean.getCode() == 200) {
                        GongAnBean.DataBean data = bean.getData();
                        view.getShowData(data);
                        view.hideProgress();
                    } else {
                        view.hideProgress();
                        view.getShowError("数据加载失败");
                    }
                }
            }

            @Override
            public void onGetError(String error) {
                view.hideProgress();
                view.getShowError(error);
            }
        });

    }

    @Override
    public void getVideoInfo(String url, Map<String, String> map) {
        gongAnModel.getMassage(url, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String msg) {
                // The raw body is passed on unparsed, so the view receives the JSON string as it
                // came.
                videoView.showVideoInfo(msg);
            }

            // With an empty onGetError, a failed request leaves the view unchanged, and the same
            // holds for every other empty error callback in this class.
            @Override
            public void onGetError(String error) {

            }
        });
    }

    @Override
    public void getFaLvURL(String PATH, Map<String, String> params) {
        gongAnModel.getMassage(PATH, params, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String msg) {
                // Articlelist, LvShiBean and FaLv_VideoBean results all go to faLvView, so these
                // three methods need an instance built with the FaLvView constructor.
                Articlelist articlelist = gson.fromJson(msg, Articlelist.class);
                if (articlelist.getCode() == 200) {
                    // A code other than 200 shows nothing, since there is no else branch.
                    faLvView.showWenZhangList(articlelist);
                }
            }

            @Override
            public void onGetError(String error) {

            }
        });
    }

    @Override
    public void getLvShiURL(String LVSHI_URL, Map<String, String> map) {
        gongAnModel.getMassage(LVSHI_URL, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String msg) {
                LvShiBean bean = gson.fromJson(msg, LvShiBean.class);
                if (bean.getCode() == 200) {
                    faLvView.showLvShiinfo(bean);
                }
            }

            @Override
            public void onGetError(String error) {

            }
        });

    }

    @Override
    public void getVideoURL(String VIDEO_URL, Map<String, String> map) {
        gongAnModel.getMassage(VIDEO_URL, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String msg) {
                FaLv_VideoBean videoBean = gson.fromJson(msg, FaLv_VideoBean.class);
                if (videoBean.getCode() == 200) {
                    faLvView.showVideoList(videoBean);
                }
            }

            @Override
            public void onGetError(String error) {

            }
        });
    }

    @Override
    public void getGongGaoURL(String GONGGAO, Map<String, String> map) {
        gongAnModel.getMassage(GONGGAO, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String msg) {

                GongAnListBean gongAnBean = gson.fromJson(msg, GongAnListBean.class);
                if (gongAnBean.getCode() == 200) {
                    gongAnSub_view.showGongGaoList(gongAnBean);
                }
            }

            @Override
            public void onGetError(String error) {

            }
        });
    }

    @Override
    public void getMinJingURL(String MINJING_URL, Map<String, String> map) {
        gongAnModel.getMassage(MINJING_URL, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String msg) {
                // The result goes to minJing_view, so this method needs an instance built with the
                // MinJing_View constructor.
                MinJingInfo_Bean bean = gson.fromJson(msg, MinJingInfo_Bean.class);
                if (bean.getCode() == 200) {
                    minJing_view.showMinJingInfo(bean);
                }
            }

            @Override
            public void onGetError(String error) {

            }
        });
    }

    @Override
    public void getPuCha_url(String PUCHA_URL, Map<String, String> map) {
        gongAnModel.getMassage(PUCHA_URL, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String msg) {

                SubmitMassageBean submitMassageBean = gson.fromJson(msg, SubmitMassageBean.class);
                // No code check is made here, so any body the model accepted is shown, whatever
                // its parsed code.
                puCha_view.showPuChaInfo(submitMassageBean);
            }

            @Override
            public void onGetError(String figure) {
                // The text is whatever the model reported, either an exception string, an
                // Error_Bean msg or a fixed network message.
                puCha_view.showError(figure);
            }
        });
    }

    @Override
    public void getUp_Call_info(String UPCALLINFO_URL, Map<String, String> map) {
        gongAnModel.getMassage(UPCALLINFO_URL, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String msg) {
                SubmitMassageBean massageBean = gson.fromJson(msg, SubmitMassageBean.class);
                // The reply only reaches the log, and no view is updated.
                LogUtils.e("add",massageBean.getMsg().toString());
            }

            @Override
            public void onGetError(String error) {

            }
        });
    }

    @Override
    public void getSubmitMassage(String SUBMIT_MASSAGE_URL, Map<String, String> map) {
        gongAnModel.getMassage(SUBMIT_MASSAGE_URL, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String msg) {
                SubmitMassageBean massageBean = gson.fromJson(msg, SubmitMassageBean.class);
                if(massageBean.getCode() == 200){
                    massageView.showSubmitInfo(massageBean.getMsg().toString());
                    // The log gets the lower-cased msg, while the view above receives it
                    // unchanged.
                    LogUtils.e("打电话",massageBean.getMsg().toLowerCase());
                }
            }

            @Override
            public void onGetError(String error) {
                // Both the error text and the success msg go through showSubmitInfo, so the view
                // shows either kind the same way.
                massageView.showSubmitInfo(error);
            }
        });
    }

    /**
     * Left empty, and nothing in this class depends on start being called.
     */
    @Override
    public void start() {


    }
}
