/*
 * Builds a screen with nine shortcut buttons, a horizontal video strip and a vertical news list.
 * onCreateView finds the two RecyclerViews, creates a shared Intent, registers this fragment as
 * the click listener for the buttons, and then starts two independent HTTP requests to
 * ApiUrls.apiBaseUrl. Each success callback parses the JSON body with Gson and, when the code is
 * 200, gives its list an adapter and an item click handler. Button clicks go through onClick,
 * which sets a target activity and extras on the shared Intent and starts it.
 */
package com.valnerix.wj.qhtzpt.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.net.http.HttpClient;
import com.net.http.callback.ResponseCallback;
import com.net.http.model.HttpResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.BoKeActivity;
import com.valnerix.wj.qhtzpt.Activity.DetailActivity;
import com.valnerix.wj.qhtzpt.Activity.HangQingActivity;
import com.valnerix.wj.qhtzpt.Activity.JiGouActivity;
import com.valnerix.wj.qhtzpt.Activity.PaiHangActivity;
import com.valnerix.wj.qhtzpt.Activity.VedioActivity;
import com.valnerix.wj.qhtzpt.Activity.XueYuanActivity;
import com.valnerix.wj.qhtzpt.Activity.ZhuanLanActivity;
import com.valnerix.wj.qhtzpt.Adapter.TuiJIanAdapter;
import com.valnerix.wj.qhtzpt.Adapter.VedioAdapter;
import com.valnerix.wj.qhtzpt.Gson.VedioGson;
import com.valnerix.wj.qhtzpt.Gson.ZiXunGson;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaXianFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * One Intent is kept for the fragment's lifetime and reused by every button in onClick.
     * putExtra adds to this same object, so extras set by an earlier click remain on it for later
     * ones.
     */
    private Intent intent;
    /**
     * Both views are looked up in onCreateView but receive adapters only once their matching
     * request succeeds.
     */
    private RecyclerView videoList,newsList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fa_xian, container, false);
        videoList = rootView.findViewById(R.id.rec_sy_vedio);
        newsList = rootView.findViewById(R.id.rec_sy_tuijian);
        intent = new Intent();

        // The two loads run independently and may finish in either order; each fills only its own
        // list.
        bindClickListeners();
        loadVideos();
        loadNews();
        return rootView;
    }

    private void loadNews() {
        // Both lists come from the same base URL; only the service and channel parameters differ
        // between this request and loadVideos.
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Mixed_Cnfol.Zx");
        params.put("channel", "6666");
        HttpClient.request(ApiUrls.apiBaseUrl).params(params)
                .execute(new ResponseCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> res) {
                        /** 返回的信息在res.body()中*/
                        String result = res.body();
                        Gson gson = new Gson();

                        ZiXunGson newsGson = gson.fromJson(result, ZiXunGson.class);

                        // Any code other than 200 leaves the news list without an adapter.
                        if (newsGson.getCode() == 200) {
                            showNews(newsGson.getData());
                        }
                    }
                });
    }

    private void showNews(final List<ZiXunGson.DataBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        newsList.setLayoutManager(manager);
        TuiJIanAdapter adapter = new TuiJIanAdapter(R.layout.item_shouye_liebiao,list);
        newsList.setAdapter(adapter);
        // The handler reads from the captured list by the tapped position, so that list must
        // remain the adapter's data.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A fresh Intent is built here instead of using the shared field, so these extras
                // never mix with the buttons' extras.
                Intent intent = new Intent();
                intent.putExtra("title",list.get(position).getTitle());
                // Every news item sends the same fixed integer 5 as id, together with its own
                // title and url.
                intent.putExtra("id",5);
                intent.putExtra("url",list.get(position).getUrl());
                intent.setClass(getActivity(), DetailActivity.class);
                startActivity(intent);
            }
        });
    }

    private void loadVideos() {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Mixed_Fx678.Get_list");
        params.put("channel", "228");
        HttpClient.request(ApiUrls.apiBaseUrl).params(params)
                .execute(new ResponseCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> res) {
                        /** 返回的信息在res.body()中*/
                        String result = res.body();
                        Gson gson = new Gson();

                        VedioGson vedioGson = gson.fromJson(result, VedioGson.class);

                        // The code is checked first, and && short-circuits, so data is inspected
                        // only on a 200 response.
                        if (vedioGson.getCode() == 200 && !vedioGson.getData().isEmpty()) {
                            // Only the first data group is shown; an empty data array shows none.
                            showVideos(vedioGson.getData().get(0).getList());
                        }
                    }
                });

    }

    private void showVideos(final List<VedioGson.DataBean.ListBean> list) {
        // Videos scroll sideways, and the override also makes the manager report vertical
        // scrolling, which a horizontal LinearLayoutManager otherwise does not.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        videoList.setLayoutManager(manager);
        VedioAdapter adapter = new VedioAdapter(R.layout.item_ss_vedio,list);
        videoList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The player activity receives the title, mp4 and img of the tapped item, all read
                // from the captured list by position.
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("mp4",list.get(position).getMp4());
                intent.putExtra("img",list.get(position).getImg());
                intent.setClass(getActivity(),VedioActivity.class);
                startActivity(intent);
            }
        });
    }

    private void bindClickListeners() {
        // Each button registered here is routed to onClick; a button left out never reaches its
        // case there.
        rootView.findViewById(R.id.bt_minjiazhuanlan).setOnClickListener(this);
        rootView.findViewById(R.id.bt_jigouzhuanlan).setOnClickListener(this);
        rootView.findViewById(R.id.bt_qihuoboke).setOnClickListener(this);
        rootView.findViewById(R.id.bt_yuanyouboke).setOnClickListener(this);
        rootView.findViewById(R.id.bt_shishikuaixun).setOnClickListener(this);
        rootView.findViewById(R.id.bt_jinrihangqing).setOnClickListener(this);
        rootView.findViewById(R.id.bt_zhuanjiajigou).setOnClickListener(this);
        rootView.findViewById(R.id.bt_dianjipaihang).setOnClickListener(this);
        rootView.findViewById(R.id.bt_xinshouxuetang).setOnClickListener(this);
    }

    /**
     * The title goes into the argument bundle so it survives when the system recreates the
     * fragment.
     */
    public static Fragment newInstance(String title){
        Bundle b = new Bundle();
        b.putString("title",title);
        FaXianFragment fragment = new FaXianFragment();
        fragment.setArguments(b);
        return fragment;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_minjiazhuanlan://名家专栏
                intent.setClass(getActivity(), ZhuanLanActivity.class);
                // ZhuanLanActivity is opened with zhuanlan set to the string "2" here and "1" for
                // the next button, so the receiver must read it as a string extra.
                intent.putExtra("zhuanlan","2");
                startActivity(intent);
                break;
            case R.id.bt_jigouzhuanlan://机构专栏
                intent.setClass(getActivity(), ZhuanLanActivity.class);
                intent.putExtra("zhuanlan","1");
                startActivity(intent);
                break;
            case R.id.bt_qihuoboke://期货博客
                intent.setClass(getActivity(), BoKeActivity.class);
                // BoKeActivity follows the same pattern: boke is the string "9" here and "17" for
                // the next button.
                intent.putExtra("boke","9");
                startActivity(intent);
                break;
            case R.id.bt_yuanyouboke://原油博客
                intent.setClass(getActivity(), BoKeActivity.class);
                intent.putExtra("boke","17");
                startActivity(intent);
                break;
            case R.id.bt_shishikuaixun://实时快讯
                // This button opens XueYuanActivity with a fixed html page and title; the last
                // button opens the same activity with a different page.
                intent.setClass(getActivity(), XueYuanActivity.class);
                intent.putExtra("html", "http://info.example/public/static/fxgz.html");
                intent.putExtra("title","风险告知");

                startActivity(intent);
                break;
            case R.id.bt_jinrihangqing://今日行情
                intent.setClass(getActivity(), HangQingActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_zhuanjiajigou://专家机构
                intent.setClass(getActivity(), JiGouActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_dianjipaihang://点击排行
                // This button and the last one are gated: a tap is ignored whenever
                // AppUtils.isFastClick returns true, so the activity is not started for it.
                if (!AppUtils.isFastClick()) {
                    intent.setClass(getActivity(), PaiHangActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_xinshouxuetang://新手学堂
                if (!AppUtils.isFastClick()) {
                    intent.setClass(getActivity(), XueYuanActivity.class);
                    intent.putExtra("html", "http://lessons.example/Mobile/app/LessonList");
                    intent.putExtra("title","新手须知");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
