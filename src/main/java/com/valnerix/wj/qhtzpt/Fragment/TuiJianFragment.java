/*
 * Shows a paged list of recommended posts from the App.Comment_CURD.Get_list service, with liking
 * and a locally stored follow list. onCreateView reads the token and user id from the "token"
 * preferences, loads the stored UserInfo rows and the channel code, then calls loadList for page
 * 1. On a 200 reply, showList builds a fresh adapter and wires item clicks, child clicks and the
 * refresh layout's two listeners, which call loadList and loadMore. loadMore appends later pages
 * using pageIndex, which loadList resets. Follow taps insert or delete UserInfo rows through the
 * DAO and notify ResultDispatcher with type 3.
 */
package com.valnerix.wj.qhtzpt.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.net.http.HttpClient;
import com.net.http.callback.ResponseCallback;
import com.net.http.model.HttpResponse;
import com.net.http.request.HttpCall;
import com.net.http.request.base.BaseRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.PJDetailActivity;
import com.valnerix.wj.qhtzpt.Adapter.LTTuiJianAdapter;
import com.valnerix.wj.qhtzpt.Gson.TuiJianGson;
import com.valnerix.wj.qhtzpt.Gson.UserInfo;
import com.valnerix.wj.qhtzpt.MyApp;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;
import com.valnerix.wj.qhtzpt.Utils.ResultDispatcher;
import com.valnerix.wj.qhtzpt.Utils.ResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐帖子列表
 */
public class TuiJianFragment extends Fragment implements ResultListener {

    /**
     * Required by ResultListener. The body is empty, so results dispatched to this fragment change
     * nothing here.
     */
    @Override
    public void onResult(int type, String result) {}

    private View rootView;
    private RecyclerView recyclerView;
    private String userId, token;
    private SharedPreferences prefs;
    /**
     * These views are looked up under the tapped child view on every child click. toggleLike's
     * callback and the follow icon methods then use them, so they always refer to the most
     * recently tapped row.
     */
    private ImageView imgLike,
            imgFollow;
    private TextView tvLikeCount;
    /**
     * Channel code from MyApp, sent as "type" in the list and like requests.
     */
    private String type;
    private LTTuiJianAdapter adapter;
    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    /**
     * loadList always fetches page 1 and sets this back to 2. Each loadMore call sends the current
     * value and advances it once that page's posts are added, e.g. 2, then 3.
     */
    private int pageIndex = 2;
    /**
     * Locally stored follow entries, handed to the adapter. They are reloaded in onCreateView, on
     * every follow tap and on every refresh.
     */
    private List<UserInfo> userInfos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with removeListener in onDestroyView, so the dispatcher keeps this fragment only
        // while its view exists.
        ResultDispatcher.getInstance().addListener(this);
        prefs = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
        // Missing keys give an empty string, and that string is still sent as token and userid.
        token = prefs.getString("token", "");
        userId = prefs.getString("user_id", "");

        rootView = inflater.inflate(R.layout.fragment_tui_jian, container, false);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.rec_kuaixun);
        progressBar = rootView.findViewById(R.id.progress);
        // Loaded before loadList so that showList has the follow entries to pass to the adapter.
        userInfos = MyApp.getDaoSession().getUserInfoDao().loadAll();
        type = MyApp.getChannelCode();
        loadList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        ResultDispatcher.getInstance().removeListener(this);
        super.onDestroyView();
    }

    //加载列表数据
    private void loadList() {
        // Always requests the first page of 10 items; later pages come from loadMore, from page 2.
        pageIndex = 2;
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Comment_CURD.Get_list");
        params.put("page", "1");
        params.put("perpage", "10");
        params.put("type", type);
        params.put("token", token);
        params.put("userid", userId);
        Log.e("TAG", "----------推荐token: " + token + "\tuserID: " + userId + "\ttype: " + MyApp.getChannelCode());

        // On success the progress bar is hidden in every case, but only code 200 rebuilds the
        // list. Any other code leaves the current list on screen.
        HttpCall call = HttpClient.post(ApiUrls.apiBaseUrl).params(params);
        call.execute(new ResponseCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                progressBar.setVisibility(View.GONE);
                TuiJianGson gson = new Gson().fromJson(response.body(), TuiJianGson.class);
                if (gson.getCode() == 200) {
                    showList(gson);
                }
            }

            @Override
            public void onStart(BaseRequest<String, ? extends BaseRequest> request) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Each call replaces the adapter with a new one over gson's data and adds all listeners again,
     * so a refresh drops pages that loadMore appended. The click handlers index gson.getData() by
     * adapter position.
     */
    private void showList(final TuiJianGson gson) {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new LTTuiJianAdapter(R.layout.item_bbs, gson.getData(), recyclerView.getResources(), userInfos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When AppUtils.isFastClick returns true, the tap is ignored.
                if (!AppUtils.isFastClick()) {
                    Intent intent = new Intent();
                    // The detail screen receives the post's id, content and time.
                    intent.putExtra("id", gson.getData().get(position).getId());
                    intent.putExtra("content", gson.getData().get(position).getContent());
                    intent.putExtra("time", gson.getData().get(position).getTime());
                    intent.setClass(getActivity(), PJDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                imgLike = view.findViewById(R.id.img_dz);
                tvLikeCount = view.findViewById(R.id.tv_dianzan);
                imgFollow = view.findViewById(R.id.tv_guanzhu);

                // Only the like button and the follow view are handled. Taps on other child ids do
                // nothing.
                switch (view.getId()) {
                    case R.id.bt_dianzan:
                        toggleLike(gson.getData().get(position));
                        break;
                    case R.id.tv_guanzhu:
                        // Reloaded here so the follow/unfollow decision uses the rows stored at
                        // the moment of the tap.
                        userInfos = MyApp.getDaoSession().getUserInfoDao().loadAll();
                        String storedTime = "";
                        TuiJianGson.DataBean dataBean = gson.getData().get(position);
                        // Follow entries are matched by post time, not by id. This object is only
                        // inserted when no rows are stored.
                        UserInfo user = new UserInfo(1,
                                dataBean.getUser(),
                                dataBean.getTime(),
                                dataBean.getContent(),
                                dataBean.getLaud(),
                                dataBean.getReply_num(),
                                dataBean.getId());

                        // With no stored rows, the else branch inserts directly and shows the
                        // followed icon.
                        if (!userInfos.isEmpty()) {
                            for (int i = 0; i < userInfos.size(); i++) {
                                // If nothing matches, storedTime ends as the last entry's time, so the
                                // check below takes the insert branch.
                                storedTime = userInfos.get(i).getTime();
                                // stop at this post's entry if it is already followed
                                if (gson.getData().get(position).getTime().equals(storedTime)) {
                                    break;
                                }
                            }

                            // Example: stored times [A, B]. For a post with time B, the loop stops
                            // at B and the delete branch runs. For a post with time C, storedTime
                            // ends as B, which differs, so the post is inserted.
                            if (!gson.getData().get(position).getTime().equals(storedTime)) {
                                UserInfo bean = new UserInfo(1,
                                        gson.getData().get(position).getUser(),
                                        gson.getData().get(position).getTime(),
                                        gson.getData().get(position).getContent(),
                                        gson.getData().get(position).getLaud(),
                                        gson.getData().get(position).getReply_num(),
                                        gson.getData().get(position).getId());
                                MyApp.getDaoSession().getUserInfoDao().insert(bean);
                                // Type 3 with "1" is sent after every insert or delete, so
                                // listeners can refresh their follow data.
                                ResultDispatcher.getInstance().notifyResult(3, "1");
                                showFollowedIcon();
                            } else if (storedTime.equals(gson.getData().get(position).getTime())) {
                                // Every stored row with this post's time is deleted. Notification
                                // and icon change happen once per matching row.
                                for (int i = 0; i < userInfos.size(); i++) {
                                    if (userInfos.get(i).getTime().equals(gson.getData().get(position).getTime())) {
                                        MyApp.getDaoSession().getUserInfoDao().delete(userInfos.get(i));
                                        ResultDispatcher.getInstance().notifyResult(3, "1");
                                        showUnfollowedIcon();
                                    }
                                }
                            }
                        } else {
                            MyApp.getDaoSession().getUserInfoDao().insert(user);
                            ResultDispatcher.getInstance().notifyResult(3, "1");
                            showFollowedIcon();
                        }
                        break;
                }
            }
        });

        // Refresh reloads the follow entries and restarts from page 1. refreshlayout.o() is called
        // right after the request starts, not when it completes.
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.c_2() {
            @Override
            public void a_(k refreshlayout) {
                userInfos = MyApp.getDaoSession().getUserInfoDao().loadAll();
                loadList();
                refreshlayout.o();
            }
        });
        // refreshlayout.n() is likewise called as soon as loadMore has sent its request.
        refreshLayout.a(new e() {
            @Override
            public void a(k refreshlayout) {
                loadMore();
                refreshlayout.n();
            }
        });
    }

    /**
     * Sends the same request as loadList but with page set to pageIndex. It uses the adapter built
     * by the last showList, and it is only reached through the listener that showList installs.
     */
    private void loadMore() {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Comment_CURD.Get_list");
        // The page advances only once its posts have been added.
        params.put("page", String.valueOf(pageIndex));
        params.put("perpage", "10");
        params.put("type", type);
        params.put("token", token);
        params.put("userid", userId);

        HttpCall call = HttpClient.post(ApiUrls.apiBaseUrl).params(params);
        call.execute(new ResponseCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                progressBar.setVisibility(View.GONE);
                TuiJianGson gson = new Gson().fromJson(response.body(), TuiJianGson.class);
                if (gson.getCode() == 200) {
                    // A null data field calls m(). An empty list calls neither m() nor h(true) and
                    // leaves pageIndex unchanged.
                    if (gson.getData() == null) {
                        refreshLayout.m();
                    } else if (gson.getData().size() > 0) {
                        adapter.addData(gson.getData());
                        pageIndex++;
                        refreshLayout.h(true);
                    }
                }
            }

            @Override
            public void onStart(BaseRequest<String, ? extends BaseRequest> request) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    //显示未关注
    private void showUnfollowedIcon() {
        // Acts on imgFollow, which is the follow view of the row tapped last.
        imgFollow.setImageResource(R.mipmap.gz_btn);
    }

    //显示已关注
    private void showFollowedIcon() {
        imgFollow.setImageResource(R.mipmap.ygz_btn);
    }

    // 点赞功能
    private void toggleLike(TuiJianGson.DataBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Comment_CURD.New_laud");
        params.put("token", token);
        params.put("type", type);
        params.put("userid", userId);
        params.put("commentid", bean.getId());
        HttpCall call = HttpClient.post(ApiUrls.apiBaseUrl).params(params);
        call.execute(new ResponseCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    // getInt throws JSONException when "code" or "data" is missing or not numeric;
                    // the catch below prints it.
                    if (json.getInt("code") == 200) {
                        if (json.getInt("data") == 1) {
                            int likesCount = Integer.parseInt(tvLikeCount.getText().toString());
                            tvLikeCount.setText(String.valueOf(likesCount - 1));
                            imgLike.setImageResource(R.mipmap.img_hd_ic_dz);
                            tvLikeCount.setTextColor(tvLikeCount.getResources().getColor(R.color.colorHui));
                        } else if (json.getInt("data") == 0) {
                            int likesCount = Integer.parseInt(tvLikeCount.getText().toString());
                            tvLikeCount.setText(String.valueOf(likesCount + 1));
                            imgLike.setImageResource(R.mipmap.img_hd_ic_dzxz);
                            tvLikeCount.setTextColor(tvLikeCount.getResources().getColor(R.color.colorHui));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The title is stored under "title", which this fragment does not read.
     */
    public static TuiJianFragment newInstance(String title) {
        TuiJianFragment fragment = new TuiJianFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
}
