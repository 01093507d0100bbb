/*
 * Connects one LouDaoView to WuYeModel. Each method sends a signed request, parses a successful
 * body with the shared Gson and passes only its data part to the view. Any error string from the
 * model goes to showError. Neither success path checks a code in the parsed bean, because
 * WuYeModel has already required the character at index 9 to be "2".
 */
package com.example.lemo.localshoping.wuye.presenter;

import com.example.lemo.localshoping.bean.weiyuan.LouDaoListBean;
import com.example.lemo.localshoping.bean.wuye_beans.YW_PersonInfo;
import com.example.lemo.localshoping.wuye.framemanager.BaseModel;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.example.lemo.localshoping.wuye.model.WuYeModel;
import com.google.gson.Gson;

import java.util.Map;

public class WuYePresenter implements PresenterContract.WuYe_IPresenter {
    private WuYeModel model;
    private Gson gson;
    private PresenterContract.LouDaoView louDaoView;

    public WuYePresenter(PresenterContract.LouDaoView louDaoView) {
        gson = new Gson();
        model = new WuYeModel();
        this.louDaoView = louDaoView;
    }

    @Override
    public void getYW_LIST_URL(String path, Map<String, String> map) {
        model.getMassage(path, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String msg) {
                LouDaoListBean bean = gson.fromJson(msg, LouDaoListBean.class);
                // Only getData of the bean reaches the view, so the code and message parts of the
                // reply are dropped.
                louDaoView.showList(bean.getData());
            }

            @Override
            public void onGetError(String error) {
                // This may be the bare string "3" when WuYeModel met that code.
                louDaoView.showError(error);
            }
        });
    }

    @Override
    public void getWY_PersonInfo(String path, Map<String, String> map) {
        model.getMassage(path, map, new BaseModel.setGetMassageListener() {
            @Override
            public void onGetMassage(String msg) {
                YW_PersonInfo personInfo = gson.fromJson(msg, YW_PersonInfo.class);
                // The view receives only the data part of the parsed YW_PersonInfo.
                louDaoView.showPresonInfo(personInfo.getData());
            }

            @Override
            public void onGetError(String error) {

                louDaoView.showError(error);
            }
        });
    }

    @Override
    public void start() {

    }
}
