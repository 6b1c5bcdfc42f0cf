/*
 * Shows one article, fetched from a server as HTML and rendered into a scrolling TextView, with a
 * button that adds the article to the user's collection or removes it. onCreate reads the stored
 * token, the user id and the intent extras, then builds the views. onStart runs on every return to
 * the screen: it rechecks the collection state and calls loadDetail, whose request parameters and
 * response parsing depend on the "id" extra held in detailMode. A collect click calls
 * toggleCollect, which asks the server for the current state and then calls submitCollect with an
 * add or delete service. refreshCollectIcon and submitCollect both set img_shoucang.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.blankj.utilcode.util.b_2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.DetailGson;
import com.valnerix.wj.qhtzpt.Gson.ZhuanLanDetail;
import com.valnerix.wj.qhtzpt.MyApp;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;
import com.valnerix.wj.qhtzpt.Utils.HtmlImageGetter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_detail;
    private ProgressBar progressBar;
    /**
     * Article address from the intent. Most modes send it as a request parameter, and
     * submitCollect stores it with the collection entry.
     */
    private String url;
    /**
     * Numeric article id from the "detailid" extra. Only mode 4 sends it, as the "id" parameter.
     */
    private  int detailId;
    // selects which source API the article is loaded from
    private int detailMode;
    private ImageView img_shoucang;
    /**
     * A value of 1 shows the collect button. Any other value, including the default 0, hides it
     * (see initViews).
     */
    private int collect;
    private SharedPreferences prefs;
    /**
     * Both this and userId come from the "token" preferences file in onCreate, with "" when a key
     * is absent. Every collection request sends them.
     */
    private String token;
    private String userId;
    /**
     * Sent with user id and channel code, so the server's collection entry for this screen is
     * keyed by title.
     */
    private String title;
    private String channel;
    /**
     * Channel code from MyApp, sent as "type" in collection requests.
     */
    private String appType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The preferences must be read here, before onStart sends token and userId in its
        // collection check.
        prefs = getSharedPreferences("token", Context.MODE_PRIVATE);
        token = prefs.getString("token","");
        userId = prefs.getString("user_id","");
        url = getIntent().getStringExtra("url");
        // The "id" extra selects the source, not the article. The article id arrives separately as
        // "detailid".
        detailMode = getIntent().getIntExtra("id", 0);
        detailId = getIntent().getIntExtra("detailid", 0);
        collect = getIntent().getIntExtra("collect", 0);
        channel = getIntent().getStringExtra("channel");
        title = getIntent().getStringExtra("title");
        appType = MyApp.getChannelCode();
        // initViews runs after collect is read, because it uses collect to decide the button's
        // visibility.
        initViews();
    }

    @Override
    protected void onStart() {
        // Runs on every start, so the icon state and the article body are both requested again
        // each time the screen comes back.
        refreshCollectIcon();
        // Mode 3 passes cngoldArticleUrl and mode 9 passes its own fixed address. Every other mode
        // passes apiBaseUrl.
        if (detailMode == 1) {
            loadDetail(url, ApiUrls.apiBaseUrl);//中金在线
        }
        if (detailMode == 2) {
            loadDetail(url, ApiUrls.apiBaseUrl);
        }
        if (detailMode == 3) {
            loadDetail(url, ApiUrls.cngoldArticleUrl);
        }
        if (detailMode == 4) {
            loadDetail(url, ApiUrls.apiBaseUrl);//专栏
        }
        if(detailMode ==5){
            loadDetail(url,ApiUrls.apiBaseUrl);//中金在线
        }
        if(detailMode ==6){
            loadDetail(url,ApiUrls.apiBaseUrl);
        }
        if(detailMode ==7){
            loadDetail(url,ApiUrls.apiBaseUrl);
        }
        if(detailMode ==8){
            loadDetail(url,ApiUrls.apiBaseUrl);
        }
        if(detailMode ==9){
            loadDetail(url,"http://news-api.example/index.php/Home/interface3/jrj_acticle");
        }
        super.onStart();
    }

    /**
     * Builds a parameter map for the current detailMode and sends it. Modes 3, 5, 6 and 7 use
     * fixed ApiUrls fields instead of baseUrl. In the callback it parses the body and sets
     * tv_detail from HTML. Mode 1 is a standalone if, and modes 2 to 9 form a separate else-if
     * chain, so each call runs at most one branch.
     */
    private void loadDetail(String url, String baseUrl) {
        Map<String,String> params=new HashMap<>();
        if (detailMode == 1) {//中金在线
            // Mode 1 names the service in the parameters. The reply is read into DetailGson, with
            // the code and the HTML in data.
            params.put("service", "App.Mixed_Cnfol.Article");
            params.put("url",url);
            com.a.a.a_2.a(baseUrl).a(params).a(new c_2(){
                @Override
                public void c(d_2<String> response) {
                    String result = response.b();
                    Gson gson = new Gson();
                    // fromJson returns null for a body that is not DetailGson-shaped JSON, so the
                    // check below skips rendering instead of throwing.
                    DetailGson detailGson = fromJson(gson, result, DetailGson.class);
                    // Any code other than 200, or a null data, leaves both the progress bar and
                    // the text unchanged.
                    if(detailGson != null && detailGson.getCode()==200){
                        if(detailGson.getData()!=null){
                            // Html.fromHtml calls this getter for each img tag in the HTML. This
                            // mode builds it with the activity, while the other modes pass the
                            // application context.
                            HtmlImageGetter htmlImageGetter = new HtmlImageGetter(tv_detail, DetailActivity.this);
                            if(htmlImageGetter!=null){
                                progressBar.setVisibility(View.GONE);
                                tv_detail.setText( Html.fromHtml(detailGson.getData(),htmlImageGetter,null));
                            }else{
                                progressBar.setVisibility(View.GONE);
                                tv_detail.setText( Html.fromHtml(detailGson.getData()));
                            }
                        }
                    }
                }
                @Override
                public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                    // This override makes the progress bar visible, and the success branch hides
                    // it again once the HTML is set.
                    progressBar.setVisibility(View.VISIBLE);
                    super.a(request);
                }
            });
        }
        if (detailMode == 2) {
            // Mode 2 sends only a url parameter with no service name, and reads the reply with
            // org.json instead of Gson.
            com.a.a.a_2.a(baseUrl).a("url", url).a(new c_2() {
                        @Override
                        public void c(d_2<String> response) {
                            try {
                                // A body that is not JSON, or that lacks code or data, throws a
                                // JSONException that is caught below, leaving the text empty.
                                JSONObject object=new JSONObject(response.b());
                                int code = object.getInt("code");
                                if(code==200){
                                    HtmlImageGetter htmlImageGetter = new HtmlImageGetter(tv_detail,getApplicationContext());
                                    if(htmlImageGetter!=null){
                                        progressBar.setVisibility(View.GONE);
                                        tv_detail.setText( Html.fromHtml(object.getString("data"),htmlImageGetter,null));
                                    }else{
                                        progressBar.setVisibility(View.GONE);
                                        tv_detail.setText( Html.fromHtml(object.getString("data")));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                    });
        } else if (detailMode == 3) {
            // Mode 3 sends only url, to the separate article address, with no service name.
            params.put("url", url);
            com.a.a.a_2.a(ApiUrls.cngoldArticleUrl).a(params).a(new c_2(){
                @Override
                public void c(d_2<String> response) {
                    String result = response.b();
                    Gson gson = new Gson();
                    DetailGson detailGson = fromJson(gson, result, DetailGson.class);
                    if(detailGson != null && detailGson.getCode()==200){
                        if(detailGson.getData()!=null){
                            HtmlImageGetter htmlImageGetter = new HtmlImageGetter(tv_detail, getApplicationContext());
                            if(htmlImageGetter!=null){
                                progressBar.setVisibility(View.GONE);
                                tv_detail.setText( Html.fromHtml(detailGson.getData(),htmlImageGetter,null));
                            }else{
                                progressBar.setVisibility(View.GONE);
                                tv_detail.setText( Html.fromHtml(detailGson.getData()));
                            }
                        }
                    }
                }

                @Override
                public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                    progressBar.setVisibility(View.VISIBLE);
                    super.a(request);
                }
            });

        }
    else if (detailMode == 4) {//专栏
            // Mode 4 identifies the article by detailId instead of url. The HTML comes back in
            // data.show_content of ZhuanLanDetail.
            params.put("service", "App.Mixed_App.Article");
            params.put("id", String.valueOf(detailId));
            com.a.a.a_2.a(baseUrl).a(params).a(new c_2(){
                @Override
                public void c(d_2<String> response) {
                    String result = response.b();
                    Gson gson = new Gson();
                    ZhuanLanDetail detail = fromJson(gson, result, ZhuanLanDetail.class);
                    if (detail != null && detail.getCode() == 200) {
                        if (detail.getData() != null) {
                            HtmlImageGetter htmlImageGetter = new HtmlImageGetter(tv_detail, getApplicationContext());
                            if(htmlImageGetter!=null){
                                progressBar.setVisibility(View.GONE);
                                tv_detail.setText( Html.fromHtml(detail.getData().getShow_content(),htmlImageGetter,null));
                            }else{
                                progressBar.setVisibility(View.GONE);
                                tv_detail.setText( Html.fromHtml(detail.getData().getShow_content()));
                            }
                        }
                    }
                }

                @Override
                public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                    progressBar.setVisibility(View.VISIBLE);
                    super.a(request);
                }
            });
        }
        else if (detailMode == 5) {//中金在线
            // Mode 5 uses the same service as mode 1, but checks the type of data before
            // rendering.
            params.put("service", "App.Mixed_Cnfol.Article");
            params.put("url", url);
            com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params).a(new c_2(){
                @Override
                public void c(d_2<String> response) {
                    String result = response.b();
                    Gson gson = new Gson();
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            // Only a string data is rendered. Any other type, such as an object or
                            // array, shows a message and closes the screen. A non-200 code does
                            // neither.
                            if(json.get("data") instanceof String){
                                // With data known to be a string, the body is parsed a second time
                                // into DetailGson.
                                DetailGson gs = gson.fromJson(result, DetailGson.class);
                                if (gs.getCode() == 200 ) {
                                    if(gs.getData() != null){
                                        HtmlImageGetter htmlImageGetter = new HtmlImageGetter(tv_detail, getApplicationContext());
                                        if(htmlImageGetter!=null){
                                            progressBar.setVisibility(View.GONE);
                                            tv_detail.setText( Html.fromHtml(gs.getData(),htmlImageGetter,null));
                                        }else{
                                            progressBar.setVisibility(View.GONE);
                                            tv_detail.setText( Html.fromHtml(gs.getData()));
                                        }
                                    }
                                }
                            }else {
                                com.blankj.utilcode.util.c_2.a("暂无详情");
                                DetailActivity.this.finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                    progressBar.setVisibility(View.VISIBLE);
                    super.a(request);
                }
            });
        }
        else if (detailMode == 6) {
            // Modes 6 and 7 repeat mode 1's handling and differ only in the service name. Mode 7
            // has no request-start override, so it does not show the progress bar when the request
            // begins.
            params.put("service", "App.Mixed_Hexun.Article");
            params.put("url", url);
            com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params).a(new c_2(){
                @Override
                public void c(d_2<String> response) {
                    String result = response.b();
                    Gson gson = new Gson();
                    DetailGson gs = fromJson(gson, result, DetailGson.class);
                    if (gs != null && gs.getCode() == 200) {
                        if(gs.getData()!=null){
                            HtmlImageGetter htmlImageGetter = new HtmlImageGetter(tv_detail, getApplicationContext());
                            if(htmlImageGetter!=null){
                                progressBar.setVisibility(View.GONE);
                                tv_detail.setText( Html.fromHtml(gs.getData(),htmlImageGetter,null));
                            }else{
                                progressBar.setVisibility(View.GONE);
                                tv_detail.setText( Html.fromHtml(gs.getData()));
                            }
                        }
                    }
                }
                @Override
                public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                    progressBar.setVisibility(View.VISIBLE);
                    super.a(request);
                }
            });
        }else if (detailMode == 7) {
            params.put("service", "App.Mixed_Oeeee.Article");
            params.put("url", url);
            com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params).a(new c_2(){
                @Override
                public void c(d_2<String> response) {
                    String result = response.b();
                    Gson gson = new Gson();
                    DetailGson gs = fromJson(gson, result, DetailGson.class);
                    if (gs != null && gs.getCode() == 200) {
                        if(gs.getData()!=null){
                            HtmlImageGetter htmlImageGetter = new HtmlImageGetter(tv_detail, getApplicationContext());
                            if(htmlImageGetter!=null){
                                progressBar.setVisibility(View.GONE);
                                tv_detail.setText( Html.fromHtml(gs.getData(),htmlImageGetter,null));
                            }else{
                                progressBar.setVisibility(View.GONE);
                                tv_detail.setText( Html.fromHtml(gs.getData()));
                            }
                        }
                    }
                }
            });
        }
        else if (detailMode == 8) {
            params.put("service", "App.Mixed_Cnfol.Bk");
            params.put("channel", "App.Mixed_Cnfol.Bk");
            params.put("url", url);
        }else if (detailMode == 9) {
            // Mode 9 sends the article address under the key "new", to its fixed address.
            params.put("new",url);
            com.a.a.a_2.a(baseUrl).a(params).a(new c_2(){
                @Override
                public void c(d_2<String> response) {
                    String result = response.b();
                    Gson gson = new Gson();
                    DetailGson gs = fromJson(gson, result, DetailGson.class);
                    if (gs != null && gs.getCode() == 200) {
                        // Mode 9 also checks that the activity is not destroyed before touching
                        // views, because the response can arrive after the screen has closed.
                        if(gs.getData()!=null && !AppUtils.isActivityDestroyed(DetailActivity.this)){
                            HtmlImageGetter htmlImageGetter = new HtmlImageGetter(tv_detail, getApplicationContext());
                            if(htmlImageGetter!=null){
                                progressBar.setVisibility(View.GONE);
                                tv_detail.setText( Html.fromHtml(gs.getData(),htmlImageGetter,null));
                            }else{
                                progressBar.setVisibility(View.GONE);
                                tv_detail.setText( Html.fromHtml(gs.getData()));
                            }
                        }
                    }
                }
            });
        }
    }

    /** The body read as type, or null when it is empty or not JSON of that form. */
    private static <T> T fromJson(Gson gson, String body, Class<T> type) {
        try {
            return gson.fromJson(body, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Looks up the views and routes both buttons to onClick. The collect button is shown only when
     * collect is 1.
     */
    private void initViews() {
        tv_detail = findViewById(R.id.tv_detail);
        progressBar = findViewById(R.id.progress);
        img_shoucang = findViewById(R.id.img_shoucang);
        View bt_shoucang = findViewById(R.id.bt_shoucang);
        bt_shoucang.setOnClickListener(this);
        // Lets tv_detail scroll long article text within its own bounds.
        tv_detail.setMovementMethod(ScrollingMovementMethod.getInstance());
        findViewById(R.id.bt_finish).setOnClickListener(this);
        if (collect == 1) {
            bt_shoucang.setVisibility(View.VISIBLE);
        } else {
            bt_shoucang.setVisibility(View.GONE);
        }
    }
    //刷新收藏图标状态
    private void refreshCollectIcon(){
        // Sends token, user id, channel code and title to the Is_collect service. A data of 0
        // means not collected.
        Map<String,String> params=new HashMap<>();
        params.put("service","App.Comment_CollectCURD.Is_collect");
        params.put("token",token);
        params.put("userid",userId);
        params.put("type",appType);
        params.put("title",title);
        com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params).a(new c_2(){
            @Override
            public void c(d_2<String> response) {
                String result = response.b();
                try {
                    JSONObject object=new JSONObject(result);
                    int code = object.getInt("code");
                    if(code==200){
                        // A data of 0 sets ic_sp_sc and any other value sets ic_sp_sczx. The
                        // second test is the negation of the first, so exactly one of them runs. A
                        // missing or non-int data throws and leaves the icon as it was.
                        if(object.getInt("data")==0){
                            img_shoucang.setImageResource(R.mipmap.ic_sp_sc);
                        }else if(object.getInt("data")!=0){
                            img_shoucang.setImageResource(R.mipmap.ic_sp_sczx);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    //加入收藏和取消收藏操作
    private void toggleCollect() {
        // Queries Is_collect before acting, so the choice between add and delete follows the
        // server's current state rather than the icon.
        Map<String,String> params=new HashMap<>();
        params.put("service", "App.Comment_CollectCURD.Is_collect");
        params.put("token",token);
        params.put("userid",userId);
        params.put("type",appType);
        params.put("title",title);
        com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params).a(new c_2(){
            @Override
            public void c(d_2<String> response) {
                String result = response.b();
                try {
                        JSONObject object=new JSONObject(result);
                        int code = object.getInt("code");
                        if(code==200){
                            // A nonzero data is passed on as the entry id. For example, data 37
                            // leads to submitCollect(Delete, 37), which sends id "37", and data 0
                            // leads to Add with id "0".
                            if(object.getInt("data")==0){
                                submitCollect("App.Comment_CollectCURD.Add",0);
                            }else if(object.getInt("data")!=0){
                                submitCollect("App.Comment_CollectCURD.Delete",object.getInt("data"));
                            }
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //提交收藏
    private void submitCollect(String function, int collectId){
        // Sends the chosen service with user, channel, title, url and entry id. On a 200 reply,
        // data 1 is shown as a removal, and any other value as a successful add.
        Map<String,String> params=new HashMap<>();
        params.put("service",function);
        params.put("token",token);
        params.put("userid",userId);
        params.put("type",appType);
        params.put("title",title);
        params.put("url",url);
        params.put("id",String.valueOf(collectId));
        com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params).a(new c_2(){
            @Override
            public void c(d_2<String> response) {
                String result = response.b();
                try {
                    JSONObject object=new JSONObject(result);
                    int code = object.getInt("code");
                    if(code==200){
                        if(object.getInt("data")==1){
                            Toast.makeText(DetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                            img_shoucang.setImageResource(R.mipmap.ic_sp_sc);
                        }else {
                            Toast.makeText(DetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            img_shoucang.setImageResource(R.mipmap.ic_sp_sczx);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons go through AppUtils.isFastClick, so a tap it reports as too quick does
        // nothing.
        switch (v.getId()) {
            case R.id.bt_finish:
                if(!AppUtils.isFastClick()){
                    finish();
                }
                break;
            case R.id.bt_shoucang:
                if(!AppUtils.isFastClick()) {
                    // Uses the token read in onCreate, so a login made after this screen opened is
                    // not seen until the activity is created again.
                    if (b_2.a(token)) {
                        com.blankj.utilcode.util.c_2.a("请先登录");
                    } else {
                        toggleCollect();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.a.a.a_2.a().a(this);
    }
}
