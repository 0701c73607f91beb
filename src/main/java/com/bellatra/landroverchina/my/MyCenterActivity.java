/*
 * Shows and edits the signed-in user's profile. Field values are copied from the cached user in
 * CustomApplication and drawn into rows by refreshViews. Sex, birthday and job are edited here
 * through popups that set a field and call updateProfile, which posts it to "users/profile" and
 * then reloads and redraws from the cache. Other rows open separate screens, and onResume reloads
 * the cache so their edits show on return. The avatar is fetched through ImageLoader, which
 * reports back to this screen's Handler.
 */
package com.bellatra.landroverchina.my;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.http.ImageLoader;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CircleImageView;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.view.AreaWheelDialog;
import com.bellatra.landroverchina.view.mywheel.AreaWheelView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCenterActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Receives image-load results from ImageLoader. It is passed in through loadAvatar and stays
   * null until initViews creates it.
   */
  private Handler     handler      = null;
  /**
   * Rows of {"job_id", "job_name"} objects rebuilt by loadJobs and read by JobAdapter and the job
   * popup's click handler. It is empty until the first successful load.
   */
  private JSONArray   jobList      = new JSONArray();
  /**
   * Set to this in onCreate before anything else runs, because the listeners, network callbacks
   * and color lookups all read it.
   */
  Activity            activity     = null;
  private LinearLayout contentMain;
  private CircleImageView avatarView;
  private TextView        nicknameView;
  private TextView        idView;
  private TextView        sexView;
  private TextView        birthdayView;
  private TextView        professionView;
  private TextView        tagView;
  private TextView        signatureView;
  JSONObject userInfo      = null;
  /**
   * Avatar version seen at the last loadUserInfo. onResume compares it with the cache to decide
   * whether to fetch the avatar again.
   */
  int        avatarVersion = 0;
  /**
   * Raw job JSON from loadJobs, used to look up a job name by its id as a string key. While it is
   * null, refreshViews requests it again.
   */
  private JSONObject jobTitles;
  private String     nickName;
  private String     inviteNo;
  /**
   * 1 and 0 select the two labels; any other value, including the default 2 from loadUserInfo,
   * counts as not filled in.
   */
  private int        sex;
  private String     birthday;
  /**
   * 0 means no job has been chosen and shows the "should add" hint.
   */
  private int        jobTitleId = 0;
  private String     jobName;
  private JSONArray  tags       = new JSONArray();
  private String     signature;

  /**
   * Reads userInfo near its end, so loadUserInfo must have run first, as onCreate ensures.
   */
  private void initViews() {
    findViewById(R.id.iv_title_back).setOnClickListener(this);
    ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_person_center_title));
    contentMain = (LinearLayout) findViewById(R.id.layout_main);
    avatarView = (CircleImageView) findViewById(R.id.iv_head);
    nicknameView = (TextView) findViewById(R.id.tv_nickname);
    idView = (TextView) findViewById(R.id.tv_id);
    sexView = (TextView) findViewById(R.id.tv_sex);
    birthdayView = (TextView) findViewById(R.id.tv_birthday);
    professionView = (TextView) findViewById(R.id.tv_profession);
    tagView = (TextView) findViewById(R.id.tv_tag);
    signatureView = (TextView) findViewById(R.id.tv_personalized_signature);
    /* Setting event handler */
    findViewById(R.id.rtl_my_head).setOnClickListener(this);
    findViewById(R.id.rtl_my_nickname).setOnClickListener(this);
    findViewById(R.id.rtl_my_sex).setOnClickListener(this);
    findViewById(R.id.rtl_my_birthday).setOnClickListener(this);
    findViewById(R.id.rtl_my_profession).setOnClickListener(this);
    findViewById(R.id.rtl_my_tag).setOnClickListener(this);
    findViewById(R.id.rtl_my_personalized_signature).setOnClickListener(this);
    /* Load avatar */
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          case 1:
            // Only when arg2 is 1 does the handler decode the file at target.path and put it into
            // the target view. A null bitmap leaves the old image in place.
            if (msg.arg2 == 1) {
              ImageLoadParams.ImageLoadTarget target =
                  (ImageLoadParams.ImageLoadTarget) msg.obj;
              Bitmap bitmap = DialogUtils.decodeBitmap(MyCenterActivity.this, target.path);
              if (bitmap != null) {
                ((CircleImageView)target.view).setImageBitmap(bitmap);
              }
            }
          default:
            return;
        }
      }
    };
    /* 加载头像 */
    avatarView = (CircleImageView) findViewById(R.id.iv_head);
    // A version of 0 skips the fetch, so the layout's default image stays.
    int avatarVer = userInfo.optInt("avatar_ver");
    if (avatarVer != 0) {
      loadAvatar(avatarView, String.valueOf(userInfo.optInt("_id")), avatarVer);
    }
    // 长按复制邀请码
    ((RelativeLayout) findViewById(R.id.rtl_my_id)).setOnLongClickListener(
        new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View view) {
            /* 复制数据 */
            ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            //noinspection deprecation
            clipboard.setText(inviteNo);
            /* 显示提示 */
            DialogUtils.showAlert(activity, "提示", "邀请码已复制", null, null);
            // Returning false leaves the long press unconsumed. The copied text is the inviteNo
            // read by the last loadUserInfo.
            return false;
          }
        });
  }

  /**
   * Changes the whole activity window's alpha. The popups use it to dim the screen to 0.3 and
   * restore 1 when they are dismissed.
   */
  private void setWindowAlpha(float alpha) {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = alpha;
    getWindow().setAttributes(lp);
  }

  /* Update user profile using API */
  private void updateProfile(String type) {
    /* 创建网络请求 */
    RequestTask task = new RequestTask(
        new RequestTask.PostCallback() {
          @Override
          public void onError(int i, Object o) {
            // On failure, the fields set optimistically by the popups are replaced from the cached
            // user, so the screen returns to the last saved values.
            DialogUtils.showAlert(MyCenterActivity.this, getString(R.string.reminderr),
                                  "无法连接网络，请稍后重试！", null, null);
            loadUserInfo();
            refreshViews();
          }

          @Override
          public void onSuccess(String body, Object extra) {
            try {
              JSONObject json = new JSONObject(body);
              // A code of 0 means success. The returned data replaces the cached user, and the
              // fields and views are then rebuilt from it.
              if (json.optInt("code") == 0) {
                /* 更新本地用户数据 */
                CustomApplication.setCurUser(json.optJSONObject("data"));
                DialogUtils.showAlert(MyCenterActivity.this, null, "修改成功", null, null);
                /* 重新加载用户数据 */
                loadUserInfo();
                refreshViews();
                /* 发送自定义广播 */
                if("sex".equals((String)extra)) {
                  Intent intent = new Intent();
                  intent.setAction("com.bellatra.landroverchina.use_sex_change");
                  activity.sendBroadcast(intent);
                }
              }
              else {
                String msg = json.optString("msg");
                DialogUtils.showAlert(MyCenterActivity.this, getString(R.string.reminderr), msg,
                                      null, null);
                loadUserInfo();
                refreshViews();
              }
            }
            catch (Exception e) {
              // A body that cannot be parsed only shows the exception text. Fields and views keep
              // whatever the popup set.
              DialogUtils.showAlert(MyCenterActivity.this, getString(R.string.reminderr),
                                    e.toString(), null, null);
            }
          }
        }, this, type, getString(R.string.waitingmsg), true, true);
    /* 拼接参数 */
    JSONObject data = new JSONObject();
    try {
      // Only the field named by type goes into the body, for example "job" sends {"job_title_id":
      // 7}. Any other type sends an empty object.
      switch (type) {
        case "sex":
          data.put("sex", sex);
          break;
        case "birthday":
          data.put("birthday", birthday);
          break;
        case "job":
          data.put("job_title_id", jobTitleId);
          break;
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    /* 执行请求 */
    task.execute("users/profile", data.toString());
  }

  /*显示性别选择弹框 */
  private void showSexPopup() {
    /* 读取弹框布局 */
    View popupView = getLayoutInflater().inflate(R.layout.pop_select_sex, null);
    /* 获取控件 */
    RelativeLayout boyLayout  = (RelativeLayout)popupView.findViewById(R.id.rtl_pop_boy);
    RelativeLayout girlLayout = (RelativeLayout)popupView.findViewById(R.id.rtl_pop_girl);
    ImageView      boyCheck   = (ImageView)popupView.findViewById(R.id.iv_pop_boy_check);
    ImageView      girlCheck  = (ImageView)popupView.findViewById(R.id.iv_pop_girl_check);
    TextView       cancelView = (TextView) popupView.findViewById(R.id.tv_pop_cancel);
    /* 设置当前值 */
    if (sex == 1) {
      // The check marks mirror the current sex field: 1 shows the boy mark, 0 the girl mark, and
      // any other value shows neither.
      boyCheck.setVisibility(View.VISIBLE);
      girlCheck.setVisibility(View.GONE);
    }
    else if (sex == 0) {
      boyCheck.setVisibility(View.GONE);
      girlCheck.setVisibility(View.VISIBLE);
    }
    else {
      boyCheck.setVisibility(View.GONE);
      girlCheck.setVisibility(View.GONE);
    }
    /* 创建弹框和遮罩 */
    final PopupWindow popup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                                              LinearLayout.LayoutParams.WRAP_CONTENT, true);
    // Being focusable and outside-touchable lets a tap outside close the popup, and closing it
    // runs the dismiss listener that removes the dimming.
    popup.setFocusable(true);
    popup.setOutsideTouchable(true);
    popup.setAnimationStyle(R.style.popup_window_anim_bottom);
    // dim background
    setWindowAlpha(0.3f);
    popup.update();
    // Anchored to the main content at the bottom of the window, with the slide animation style set
    // above.
    popup.showAtLocation(contentMain, Gravity.BOTTOM, 0, 0);
    /* 定义事件响应 */
    // 取消
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popup.dismiss();
      }
    });
    // 男
    boyLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The label changes before the request is sent. refreshViews redraws it from the returned
        // data on success, or from the cached user when the request fails.
        sex = 1;
        sexView.setText(getString(R.string.s_boy));
        updateProfile("sex");
        popup.dismiss();
      }
    });
    // 女
    girlLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The label changes at once, as in the branch above. refreshViews redraws it when the
        // request finishes.
        sex = 0;
        sexView.setText(getString(R.string.s_girl));
        updateProfile("sex");
        popup.dismiss();
      }
    });
    /* 取消透明背景 */
    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // Every way of closing runs this: cancel, a choice, or a tap outside.
        setWindowAlpha(1f);
      }
    });
  }

  /* Job */
  private class JobAdapter extends BaseAdapter {
    /**
     * Cached in each row view's tag so recycled rows skip the findViewById lookups.
     */
    private class JobViewHolder {
      TextView  titleView;
      ImageView checkView;
    }

    @Override
    public int getCount() {
      // Reads the outer jobList on each call. A new array from loadJobs is used the next time the
      // list asks for its count.
      return jobList.length();
    }

    @Override
    public Object getItem(int i) {
      // Returns the position itself, not the row JSON. Callers read jobList directly.
      return i;
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
      // A null view means no recycled row is available. Otherwise the holder stored in its tag is
      // reused.
      if (view == null) {
        view = getLayoutInflater().inflate(R.layout.item_job_select, parent, false);
        JobViewHolder holder = new JobViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.tv_item_job);
        holder.checkView = (ImageView) view.findViewById(R.id.iv_item_job_check);
        /* 存储到View中 */
        view.setTag(holder);
      }
      /* 填充数据 */
      JobViewHolder holder = (JobViewHolder) view.getTag();
      try {
        JSONObject job = jobList.getJSONObject(i);
        /* 获取数据 */
        String jobName = job.optString("job_name");
        // loadJobs stores ids as strings, so they are parsed back to int here to compare with
        // jobTitleId.
        int    jobId   = Integer.valueOf(job.optString("job_id"));
        /* 填充到组件 */
        holder.titleView.setText(jobName);
        // Only the row whose id equals the user's current job shows the check mark. With
        // jobTitleId 0, normally no row is marked.
        if(jobId==jobTitleId) {
          holder.checkView.setVisibility(View.VISIBLE);
        }
        else {
          holder.checkView.setVisibility(View.GONE);
        }
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
      /* 返回View */
      return view;
    }
  }

  /* 显示工作选择弹框 */
  private void showJobPopup() {
    /* 读取弹框布局 */
    View popupView = getLayoutInflater().inflate(R.layout.pop_select_job, null);
    /* 获取控件 */
    TextView cancelView = (TextView) popupView.findViewById(R.id.tv_pop_cancel);
    // The list reads jobList, which stays empty until loadJobs has succeeded, so opening this
    // popup earlier shows no rows.
    ListView jobListView= (ListView) popupView.findViewById(R.id.listView_job_select);
    TextView titleView  =(TextView)popupView.findViewById(R.id.tv_pop_title);
    // A transparent area in the popup layout that closes the popup when tapped.
    View otherView = popupView.findViewById(R.id.view_other);
    /* 创建弹框和遮罩 */
    final PopupWindow popup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                                              LinearLayout.LayoutParams.WRAP_CONTENT, true);
    popup.setFocusable(true);
    popup.setOutsideTouchable(true);
    popup.setAnimationStyle(R.style.popup_window_anim_bottom);
    // dim background
    setWindowAlpha(0.3f);
    popup.update();
    popup.showAtLocation(contentMain, Gravity.BOTTOM, 0, 0);
    /* 定义事件响应 */
    // 标题
    titleView.setText(getString(R.string.s_plz_select_job));
    // 关闭
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popup.dismiss();
      }
    });
    /* 取消透明背景 */
    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        setWindowAlpha(1f);
      }
    });
    // 适配器
    jobListView.setAdapter(new JobAdapter());
    // 透明按钮退出
    otherView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popup.dismiss();
      }
    });
    // 选择之后
    jobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
          JSONObject _job = jobList.getJSONObject(position);
          // Sets both fields before the request. If the request fails, updateProfile's callback
          // reloads the old job id from the cache.
          jobTitleId = Integer.valueOf(_job.optString("job_id"));
          jobName = _job.optString("job_name");
          updateProfile("job");
          popup.dismiss();
        }
        catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /* 显示生日选择器弹框 */
  private void showBirthdayPicker() {
    /* 显示弹框 */
    AreaWheelDialog.show(this, getString(R.string.s_plz_select_birthday),
                         new AreaWheelView.AreaSelectListener() {
                           @Override
                           public void onSelect(View view, JSONObject json) {
                             try {
                               // Joins the wheel's strings as they are, with no padding added
                               // here. For example, year "1990", month "5" and day "3" give
                               // "1990-5-3".
                               String _birthday = json.getString("year") + "-"
                                   + json.getString("month") + "-" + json.getString("day");
                               birthday = _birthday;
                               updateProfile("birthday");
                             }
                             catch (JSONException e) {
                               e.printStackTrace();
                             }
                           }
                         });
  }

  /* Networking: 加载岗位信息 */
  private void loadJobs() {
    // 创建网络请求
    HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
      @Override
      public void onError(int i, Object o) {
        // jobTitles stays null after an error, so the next refreshViews asks for the job list
        // again.
        DialogUtils.showAlert(MyCenterActivity.this, true, getString(R.string.reminderr),
                              "无法连接网络，请稍后重试！", null, null);
      }

      @Override
      public void onSuccess(String body, Object extra) {
        try {
          // Assigned before parsing the list. Once the body is valid JSON, refreshViews stops
          // requesting it even if a later step throws.
          jobTitles = new JSONObject(body);
          // 解析岗位列表
          Map<String, String> jobs = DialogUtils.parseJobs(jobTitles);
          jobList = new JSONArray();
          for (Map.Entry<String, String> entry : jobs.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            /* 放入集合 */
            JSONObject _job = new JSONObject();
            _job.put("job_id", key);
            _job.put("job_name", val);
            jobList.put(_job);
          }
          /* 填充工作 */
          if (jobTitleId == 0) {
            professionView.setText(getString(R.string.s_should_add));
            professionView.setTextColor(ContextCompat.getColor(activity, R.color.text_app_red));
          }
          else {
            // The job id is turned into a string key, so jobTitleId 7 looks up "7" in the raw
            // JSON.
            jobName = jobTitles.optString("" + jobTitleId);
            professionView.setText(jobName);
            professionView.setTextColor(ContextCompat.getColor(activity, R.color.text_black_light));
          }
        }
        catch (JSONException e) {
          e.printStackTrace();
          DialogUtils.showAlert(MyCenterActivity.this, true, getString(R.string.reminderr),
                                e.toString(), null, null);
        }
      }
    }, this, null, false, getString(R.string.waitingmsg));
    // 执行请求
    task.execute("http://assets.example/occupation.json?v="+(int)(Math.random()*100));
  }

  /* 加载用户数据 */
  private void loadUserInfo() {
    // Copies the cached user into fields. Missing keys get the defaults shown, which refreshViews
    // treats as not filled in.
    userInfo = CustomApplication.getCurUser();
    avatarVersion = userInfo.optInt("avatar_ver");
    nickName = userInfo.optString("nick_name", "");
    inviteNo = userInfo.optString("invite_no", "");
    sex = userInfo.optInt("sex", 2);
    birthday = userInfo.optString("birthday", "");
    jobTitleId = userInfo.optInt("job_title_id", 0);
    try {
      // If tags is missing or not an array, getJSONArray throws, and the field keeps its previous
      // value, which starts as an empty array.
      tags = userInfo.getJSONArray("tags");
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
    signature = userInfo.optString("signature", "");
  }
  /** 刷新视图 */
  private void refreshViews() {
    // 昵称
    nicknameView.setText(nickName);
    // 邀请码
    idView.setText(inviteNo);
    // 性别
    switch (sex) {
      // Only 0 and 1 get a label in normal color. Every other value shows the red "should add"
      // hint.
      case 0:
        sexView.setText(getString(R.string.s_girl));
        sexView.setTextColor(ContextCompat.getColor(activity, R.color.text_black_light));
        break;
      case 1:
        sexView.setText(getString(R.string.s_boy));
        sexView.setTextColor(ContextCompat.getColor(activity, R.color.text_black_light));
        break;
      default:
        sexView.setText(getString(R.string.s_should_add));
        sexView.setTextColor(ContextCompat.getColor(activity, R.color.text_app_red));
    }
    // 生日
    if ("".equals(birthday)) {
      birthdayView.setText(getString(R.string.s_should_add));
      birthdayView.setTextColor(ContextCompat.getColor(activity, R.color.text_app_red));
    }
    else {
      birthdayView.setText(birthday);
      birthdayView.setTextColor(ContextCompat.getColor(activity, R.color.text_black_light));
    }
    // 标签
    if (tags == null || tags.length() == 0) {
      tagView.setText(getString(R.string.s_should_add));
      tagView.setTextColor(ContextCompat.getColor(activity, R.color.text_app_red));
    }
    else {
      tagView.setTextColor(ContextCompat.getColor(activity, R.color.text_black_light));
      /* 解析兴趣映射 */
      String tagsStr = "";
      try {
        /* 遍历所有的分组 */
        JSONArray allTags = CustomApplication.getAllTags();
        // Walks every group's info list and every user tag id, so names come out in the order of
        // the full tag list, not the user's order. For example, ids [5, 3] matching names "A" (3)
        // and "B" (5) give "A,B".
        for (int j = 0; j < allTags.length(); j++) {
          /* 获得组信息 */
          JSONArray tagList = allTags.getJSONObject(j).getJSONArray("info");
          /* 遍历标签 */
          for (int l = 0; l < tagList.length(); l++) {
            /* 获取标签 ID 与 标签名字 */
            int    labelId   = tagList.getJSONObject(l).optInt("id", -1);
            String labelName = tagList.getJSONObject(l).optString("name", "");
            /* 比较 */
            for (int k = 0; k < tags.length(); k++) {
              if (labelId == tags.optInt(k)) {
                tagsStr += labelName + ",";
              }
            }
          }
        }
        /* 显示 标签 */
        if (!"".equals(tagsStr)) {
          // Drops the trailing comma. If no id matched, tagsStr is empty and the text from before
          // is left unchanged.
          tagView.setText(tagsStr.substring(0, tagsStr.length() - 1));
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    // 个性签名
    if ("".equals(signature)) {
      signatureView.setText(getString(R.string.s_should_add));
      signatureView.setTextColor(ContextCompat.getColor(activity, R.color.text_app_red));
    }
    else {
      signatureView.setText(signature);
      signatureView.setTextColor(ContextCompat.getColor(activity, R.color.text_black_light));
    }
    // 岗位
    if (jobTitles == null) {
      // The job row is drawn by loadJobs' callback once the list arrives.
      loadJobs();
    }
    else {
      if (jobTitleId == 0) {
        professionView.setText(getString(R.string.s_should_add));
        professionView.setTextColor(ContextCompat.getColor(activity, R.color.text_app_red));
      }
      else {
        // Looks up the name by the id string, as loadJobs does.
        jobName = jobTitles.optString(jobTitleId + "");
        professionView.setText(jobName);
        professionView.setTextColor(ContextCompat.getColor(activity, R.color.text_black_light));
      }
    }
  }
  /** 加载头像 */
  public void loadAvatar(Object view, String userId, int version) {
    /* Create params */
    ImageLoadParams lp = new ImageLoadParams();
    // The handler set here receives the finished load, so loadAvatar must only be called after
    // initViews has created it.
    lp.type = 1;
    lp.flag = 0;
    lp.handler = handler;
    lp.activity = activity;
    lp.target = view;
    lp.version = version;
    lp.style = 0;
    /* Use ImageLoader */
    ImageLoader loader = new ImageLoader();
    // userId and version come from the cached user, and the target view travels in the params
    // until the handler message returns it.
    loader.load(userId, lp, true);
  }
  @Override
  public void onClick(View v) {
    // Nickname, tags and signature are edited in other activities. Their results show up here
    // through onResume reloading the cache.
    switch (v.getId()) {
      case R.id.iv_title_back:
        finish();
        break;
      case R.id.rtl_my_head:
        startActivity(new Intent(this, MyHeadActivity.class));
        break;
      case R.id.rtl_my_nickname:
        // The current nickname is passed in as "name", with "nick_name" as the edit type.
        Intent intent = new Intent(this, MyNicknameEditActivity.class);
        intent.putExtra("type", "nick_name");
        intent.putExtra("name", nickName);
        startActivity(intent);
        break;
      case R.id.rtl_my_sex:
        showSexPopup();
        break;
      case R.id.rtl_my_birthday:
        showBirthdayPicker();
        break;
      case R.id.rtl_my_profession:
        showJobPopup();
        break;
      case R.id.rtl_my_tag:
        Intent intent2 = new Intent(this, MyTagActivity.class);
        // Tags are passed as a JSON array string.
        intent2.putExtra("tags", tags.toString());
        startActivity(intent2);
        break;
      case R.id.rtl_my_personalized_signature:
        Intent intent1 = new Intent(this, MySignatureActivity.class);
        intent1.putExtra("signature", signature);
        startActivity(intent1);
        break;
    }
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Sets activity, then loads user data, then builds views, because initViews reads userInfo.
    // Drawing the field values is left to onResume, which follows onCreate.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_center);
    /* 保存Activity对象 */
    activity = this;
    /* 加载数据 */
    loadUserInfo();
    /* 初始化视图 */
    initViews();
  }
  @Override
  protected void onResume() {
    super.onResume();
    /* 重新加载用户信息并刷新视图 */
    userInfo = CustomApplication.getCurUser();
    // Must run before loadUserInfo, which overwrites avatarVersion. For example, a stored 2
    // against a cached 3 fetches version 3. Right after onCreate the two versions match, so
    // initViews' fetch is not repeated.
    if(avatarVersion!=userInfo.optInt("avatar_ver")) {
      loadAvatar(avatarView, String.valueOf(userInfo.optInt("_id")), userInfo.optInt("avatar_ver"));
    }
    // Reloads every field, so changes saved by the other edit screens show up on return.
    loadUserInfo();
    refreshViews();
  }
}
