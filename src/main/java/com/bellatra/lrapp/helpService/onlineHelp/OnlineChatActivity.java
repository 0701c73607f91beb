/*
 * Runs an in-app customer-service chat: it gets a chat token, creates a chat room on the instance
 * URL that comes back, sends the user's text and uploaded images, and polls for agent replies on a
 * timer. The token, instance URL, chat id and last polled message name are stored through SPUtils,
 * and updateChatValue rereads them before each step, so a session outlives the activity until
 * chatEnd clears them. Messages are kept as MsgEntity rows in a local database. NEW_MSG and
 * HISTORY_MSG messages posted to mNewMsgHander make the main thread copy those rows into
 * personChats and rebind the adapter. Each send and each received agent message is also reported
 * to a chat-log endpoint through pushMsgLog.
 */
package com.bellatra.lrapp.helpService.onlineHelp;

import com.capgemini.app.api.RetrofitManager;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bindcardialog.ConfirmDialog;
import com.capgemini.app.bindcardialog.OnConfirmListener;
import com.capgemini.app.db.config.DbConfig;
import com.capgemini.app.db.config.DbInitialize;
import com.capgemini.app.db.config.DbSession;
import com.capgemini.app.db.entity.MsgEntity;
import com.capgemini.app.ui.activity.WebViewShowActivity;
import com.capgemini.app.util.PathUtils;
import com.chatlog.ChatLogRetrofitManager;
import com.chatlog.TblImChatLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.core.BaseActivity;
import com.bellatra.lrapp.helpService.onlineHelp.adapter.BmobMsg;
import com.bellatra.lrapp.helpService.onlineHelp.adapter.ChatAdapter;
import com.bellatra.lrapp.helpService.onlineHelp.emoji.EmoticonsEditText;
import com.bellatra.lrapp.homeActivity.bean.createChatRoomBean;
import com.bellatra.lrapp.homeActivity.bean.createChatRoomBody;
import com.bellatra.lrapp.homeActivity.bean.getChatTokenBean;
import com.bellatra.lrapp.homeActivity.bean.receiveChatMsgBean;
import com.bellatra.lrapp.homeActivity.bean.sendChatMsgBean;
import com.bellatra.lrapp.homeActivity.bean.sendChatMsgBody;
import com.bellatra.lrapp.personalCenter.StringCallback;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.ImageUtils;
import com.bellatra.lrapp.utils.JsonUtils;
import com.bellatra.lrapp.utils.LogUtils;
import com.bellatra.lrapp.utils.SPUtils;
import com.bellatra.lrapp.utils.StringUtil;
import com.bellatra.lrapp.utils.ToastUtils;
import com.tortavo.base.bean.ResponseData;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the click listener for the bottom bar buttons and the picture and camera entries;
 * onClick dispatches on the view id.
 */
public class OnlineChatActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_chat_add,btn_chat_emo; // 底部加号,表情
    private Button btn_chat_keyboard,btn_chat_voice; // 底部键盘
    private Button btn_chat_send;
    private LinearLayout mLl_bar_loading;
    private EmoticonsEditText edit_user_comment;	 // 发送文本编辑框

    private RecyclerView mListView; // ListView对象
    private Button btn_speak; // 位于底部的说话按钮
    private LinearLayout layout_more; // 底部更多的布局
    private LinearLayout layout_emo; // 表情布局
    private LinearLayout layout_add; // 添加图片布局


  private TextView tv_picture,tv_camera,tv_location;//图片，拍摄
    private ChatAdapter mChatAdapter; // ListView的适配器
    /**
     * Backs the adapter. It is filled only through addTextMsg and addImgMsg, and showHistoryMsg
     * clears it before a full reload.
     */
    private ArrayList<BmobMsg> personChats = new ArrayList<BmobMsg>();

    private TextView title;//头部标题
    private ImageView mBackView;//返回主菜单
    private File mOutFile;//拍照上传
    public static final int TAKE_PHOTO = 222;//拍照
    private BmobMsg message;
    /**
     * Compared case-insensitively with MsgEntity.Type_c in addMsgToList; a row of any other type
     * is never shown.
     */
    private String msgTypeText = "text";
    private String msgTypeImage ="image";

    /**
     * Marker MsgId values. msgId_welcome tags the locally inserted welcome row, which showNewMsg
     * skips so only showHistoryMsg shows it. msgId_greetings travels with the automatic greeting
     * send.
     */
    private String msgId_greetings  ="msgId_greetings";
    private String msgId_welcome = "msgId_welcome";
    /**
     * Working copies of the ChatToken, ChatInstanceUrl and ChatId preferences, refreshed by
     * updateChatValue. An empty value means that stage of session setup has not finished.
     */
    private String chatToken = "";
    private String chatInstanceUrl = "";
    private String chatId = "";//记录临时会话
    /**
     * Trace text for the chat log. It starts as READ_LOCAL and becomes READ_LOCAL_UN_ONLY when
     * room creation begins. After that it holds a READ_LOCAL_UN_SUCCESS or READ_LOCAL_UN_ERROR
     * prefix followed by a status note. pushMsgLog copies the current value into every record.
     */
    public String isLocal;

    /**
     * Both values are milliseconds. The poll timer first fires after delay (1 s) and then every
     * period (8 s), and period is also the wait before retryUserSend sends again.
     */
    private static int delay = 1000; //1s后开始访问
    private static int period = 8000; //8s后继续访问
    private Map<String, Object> umMap = new HashMap<>();
    /**
     * Static, so it counts timer ticks across instances. It is only logged, and stopTimer resets
     * it to zero.
     */
    private static int count = 0;
    /**
     * Null whenever polling is stopped. stopTimer cancels and drops it because a cancelled Timer
     * cannot schedule again, so startTimer must build a new one.
     */
    private Timer mTimer = null;
    private DbConfig mDbConfig;
    /**
     * Static, and set by StartActivity before launch. chatName becomes the text of the automatic
     * greeting, and mChatType decides in sendWelcomeMsg whether a welcome row is inserted.
     */
    private static String chatName;
    private static String mChatType;

    private static WebViewShowActivity sWebViewShowActivity;

    /**
     * What codes for mNewMsgHander: NEW_MSG carries a message uuid in obj and shows that one row,
     * while HISTORY_MSG reloads the whole chat from the database.
     */
    private static final int NEW_MSG = 11; // 新消息
    private static final int HISTORY_MSG = 22; // 历史消息

    /**
     * Launches the chat only when camera and read-storage permissions are both granted. Otherwise
     * it requests them with request code 3 and starts nothing, so the caller has to invoke it
     * again after the grant.
     */
    public static void StartActivity(String chatInfoInfo, Activity activity) {
        if (ContextCompat.checkSelfPermission(activity,android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The activity passed in must be a WebViewShowActivity, or this cast throws
            // ClassCastException before anything is started.
            sWebViewShowActivity = (WebViewShowActivity) activity;
            // The JSON's type and name fields go into static fields, because the new activity
            // instance reads them after startActivity without any Intent extras.
            JsonObject jsonObject = JsonUtils.init(chatInfoInfo);
            mChatType = JsonUtils.getJsonElement(jsonObject, "type");
            chatName = JsonUtils.getJsonElement(jsonObject, "name");
            activity.startActivity(new Intent(activity, OnlineChatActivity.class));
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        }
    }
	/**
	 * DEFAULT_MSG and USER_MSG are the messageType values pushMsgLog records for automatic and
	 * user sends. CCR is the preference key holding the serialized room-creation response.
	 */
	public  static final String DEFAULT_MSG = "0"; // 默认的system消息
	public static final String USER_MSG = "1"; // 用户发的msg
	public static final String CCR = "CREATE_CHAT_RESPONSE";


	/**
	 * Prefixes written into isLocal at each stage of session setup; createChatRoom sets most of
	 * them.
	 */
	public  static final String READ_LOCAL = "0"; //  本地请求响应
	public  static final String READ_LOCAL_UN_SUCCESS = "1"; //  本地请求，成功转人工
	public  static final String READ_LOCAL_UN_ERROR = "2"; //  本地请求，异常，转人工

	public  static final String READ_LOCAL_UN_ONLY = "3"; //  开始创建聊天房间

	/**
	 * sendResult values for pushMsgLog. SEND_MSG_SUCCESS is used whenever any response arrived,
	 * whatever its code, and SEND_MSG_FAIL only on a network failure.
	 */
	public  static final String SEND_MSG_SUCCESS = "0"; // 发送成功
	public  static final String SEND_MSG_FAIL = "1"; // 发送失败

	/**
	 * Epoch-millisecond strings set around each send and read by pushMsgLog. They are shared
	 * fields, so a log written for a received message carries the times of the latest send.
	 */
	private String sendMessageTime;
	private String reciverMessageTime;

	/**
	 * Serialized response of the last successful room creation, saved under CCR. onCreate loads it
	 * with a placeholder default, and chatEnd empties it.
	 */
	private String createChatResponse;
	private getChatTokenBean mChatTokenBean;
	private createChatRoomBean mChatRoomBean;

	/**
	 * Request code for the multi-image picker, checked in onActivityResult.
	 */
	private static final int REQUEST_CODE_CHOOSE = 23;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);//绑定活动和布局
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//设置activity是全屏模式

		// The database config and the stored session values must be loaded before initData,
		// because both showHistoryMsg and startChat read them.
		mDbConfig = DbInitialize.getDatabaseConfig();
		updateChatValue();

		// Without a stored response the placeholder default string is used. The trace starts at
		// READ_LOCAL until room creation changes it.
		createChatResponse = (String) SPUtils.get(this, CCR, "默认数据");
		isLocal = READ_LOCAL;

        // Order matters. initView finds the title, picture entries and loading bar that initData
        // uses, and initXListView creates mChatAdapter, which showHistoryMsg inside initData binds
        // to.
        initView();

		initBottomView();//启动加载底部输入view
        initXListView(); // 启动加载聊天界面
        initData();  // 初始化网络请求相关参数
    }

    private String TAG = OnlineChatActivity.class.getName();

	private void initView(){
		mListView = (RecyclerView) findViewById(R.id.mListView);
		tv_picture=(TextView) findViewById(R.id.tv_picture);
		tv_camera=(TextView) findViewById(R.id.tv_camera);
		tv_location=(TextView) findViewById(R.id.tv_location);
		title=(TextView) findViewById(R.id.title);
		mBackView=(ImageView)findViewById(R.id.back);
		mLl_bar_loading = (LinearLayout) findViewById(R.id.ll_bar_loading);
	}
	@SuppressWarnings("deprecation")

	private void initData(){
		tv_picture.setOnClickListener(this);
		tv_location.setOnClickListener(this);
		tv_camera.setOnClickListener(this);
		title.setText("在线客服");
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The stored history is shown before startChat runs its network steps, so an existing
		// session displays at once.
		showHistoryMsg(); // 显示聊天记录
		startChat();
	}

	/**
	 * 根据 chatToken getroomid == null  选择性联网发送消息
	 **/
	private void startChat() {
		// Resumes session setup from where the stored values stop. With no token it runs
		// getChatToken, which then calls createChatRoom. A token without a chat id goes straight
		// to createChatRoom. With both present only the welcome and greeting step runs. The
		// loading bar is shown first, and while it is visible onBackPressed ignores the back key.
		updateChatValue();
		if(StringUtil.isEmpty(chatToken)){
			mLl_bar_loading.setVisibility(View.VISIBLE);
			getChatToken();
		}else if(StringUtil.isEmpty(chatId)){ // 创建房间
			mLl_bar_loading.setVisibility(View.VISIBLE);
			createChatRoom(chatToken,chatInstanceUrl);
		}else {  // 发送消息即可
			mLl_bar_loading.setVisibility(View.VISIBLE);
			sendWelcomeMsg();
		}
	}
	/**
	 * Polling runs only while the activity is in the foreground: it starts here and stops in
	 * onPause.
	 */
	protected void onResume() {
        super.onResume();

        startTimer();
	}

	@Override
	protected void onPause() {
		super.onPause();

		stopTimer();
	}

	/**
	 * 初始化底部栏
	 */
    private void initBottomView(){

		// Wires the input bar. ChatEmoji.initEmoView binds the emoji panel so picked emoji go into
		// edit_user_comment.
		layout_emo = (LinearLayout)findViewById(R.id.layout_emo);
        btn_chat_add=(Button)findViewById(R.id.btn_chat_add);
        btn_chat_emo=(Button)findViewById(R.id.btn_chat_emo);
        btn_chat_add.setOnClickListener(this);
        btn_chat_emo.setOnClickListener(this);
        btn_chat_keyboard=(Button)findViewById(R.id.btn_chat_keyboard);
        btn_chat_voice=(Button)findViewById(R.id.btn_chat_voice);
		btn_chat_voice.setOnClickListener(this);
        btn_chat_keyboard.setOnClickListener(this);

        btn_chat_send=(Button)findViewById(R.id.btn_chat_send);
        btn_chat_send.setOnClickListener(this);



		layout_more = (LinearLayout) findViewById(R.id.layout_more);
		layout_add = (LinearLayout) findViewById(R.id.layout_add);
		btn_speak = (Button) findViewById(R.id.btn_speak);
		edit_user_comment = (EmoticonsEditText) findViewById(R.id.edit_uss_comment);
		edit_user_comment.setOnClickListener(this);
		ChatEmoji chatEmoji = new ChatEmoji(OnlineChatActivity.this,edit_user_comment);
		chatEmoji.initEmoView();

		// The send button appears once the box holds text. When the box empties, the button is
		// hidden only if the voice button is not visible.
		edit_user_comment.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {

					btn_chat_send.setVisibility(View.VISIBLE);
				} else {
					if(btn_chat_voice.getVisibility() != View.VISIBLE){
						btn_chat_send.setVisibility(View.GONE);
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});
	}

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Tapping the text box scrolls to the last item and closes the bottom panel with both of
        // its parts.
        if (id == R.id.edit_uss_comment) {
            mListView.smoothScrollToPosition(mChatAdapter.getChildrenCount(0) - 1);
            if (layout_more.getVisibility() == View.VISIBLE) {
                layout_add.setVisibility(View.GONE);
                layout_emo.setVisibility(View.GONE);
                layout_more.setVisibility(View.GONE);
            }

        } else if (id == R.id.btn_chat_emo) {
            // The emoji button toggles. With the panel closed it returns to text mode and opens
            // the emoji part; with the panel open it closes all three layouts.
            if (layout_more.getVisibility() == View.GONE) {
                showEditState(true);
                if (layout_add.getVisibility() == View.VISIBLE) {
                    layout_add.setVisibility(View.GONE);
                }
                layout_more.setVisibility(View.VISIBLE);
                layout_emo.setVisibility(View.VISIBLE);
            } else {
                //隐藏
                    layout_add.setVisibility(View.GONE);
                    layout_emo.setVisibility(View.GONE);
                    layout_more.setVisibility(View.GONE);
            }

        } else if (id == R.id.btn_chat_add) {

            // The plus button opens the add part and hides the keyboard. If the panel is already
            // open on emoji it switches to add, and if it is already on add it closes the panel.
            if (layout_more.getVisibility() == View.GONE) {
                layout_more.setVisibility(View.VISIBLE);
                layout_add.setVisibility(View.VISIBLE);
                layout_emo.setVisibility(View.GONE);
                hideSoftInputView();
            } else {
                if (layout_emo.getVisibility() == View.VISIBLE) {
                    layout_emo.setVisibility(View.GONE);
                    layout_add.setVisibility(View.VISIBLE);
                } else {
                    layout_more.setVisibility(View.GONE);
                }
            }

        } else if (id == R.id.btn_chat_voice) {
            // Voice mode swaps the text box for the speak button and closes both the panel and the
            // keyboard.
            edit_user_comment.setVisibility(View.GONE);
            layout_more.setVisibility(View.GONE);
            btn_speak.setVisibility(View.VISIBLE);
            hideSoftInputView();

        } else if (id == R.id.btn_chat_keyboard) {
            showEditState(false);

        } else if (id == R.id.btn_chat_send) {
            // The text is trimmed first, so a box holding only spaces is rejected with a toast.
            // Otherwise the box is cleared at once and the text goes through freshChatTokentoSend,
            // which renews the token before the message is stored and sent.
            String contString = edit_user_comment.getText().toString().trim();
            if (StringUtil.isEmpty(contString)) {
                edit_user_comment.setText("");
                ShowToast("消息不能为空!");

            } else {
                edit_user_comment.setText("");
                freshChatTokentoSend(true, msgTypeText, contString, "");

            }

        } else if (id == R.id.tv_camera) {
            // The camera entry captures one new photo; the picture entry opens the gallery picker
            // through autoObtainCameraPermission.
            selectImageFromCamera();

        } else if (id == R.id.tv_picture) {
            autoObtainCameraPermission();

        }
    }


	/**
	 * 显示或隐藏图标按钮页
	 *
	 * @param isEmo 是否显示表情页
	 */
	private void showEditState(boolean isEmo) {
		// Always returns to text mode: the box is visible and focused and the speak button is
		// hidden. With isEmo true, layout_more stays open with layout_add hidden and the keyboard
		// down. With false, the panel closes and the keyboard is requested.
		edit_user_comment.setVisibility(View.VISIBLE);
		btn_speak.setVisibility(View.GONE);
		edit_user_comment.requestFocus();
		if (isEmo) {
			layout_more.setVisibility(View.VISIBLE);
			layout_add.setVisibility(View.GONE);
			hideSoftInputView();
		} else {
			layout_more.setVisibility(View.GONE);
			btn_speak.setVisibility(View.GONE);
			showSoftInputView();
		}
	}

	/**
	 * Closes only the outer panel; layout_emo and layout_add keep their own visibility.
	 */
	public void hideAllInputView() {
		layout_more.setVisibility(View.GONE);
	}



	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInputView() {
		// Acts only when the window's soft-input mode is not SOFT_INPUT_STATE_HIDDEN and some view
		// has focus, since the window token comes from that view. HIDE_NOT_ALWAYS leaves a
		// keyboard the user opened explicitly.
		InputMethodManager manager = ((InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE));
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (this.getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public  void ShowToast(String text) {
		Toast.makeText(getApplicationContext(),text,Toast.LENGTH_SHORT).show();
	}

	/**
	 * 展示软键盘
	 */
	public void showSoftInputView() {
		// This is the opposite test. The keyboard is requested for edit_user_comment only when the
		// mode equals SOFT_INPUT_STATE_HIDDEN and a view holds focus; in any other mode the call
		// does nothing.
		if (this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (this.getCurrentFocus() != null)
				((InputMethodManager) this
						.getSystemService(Activity.INPUT_METHOD_SERVICE))
						.showSoftInput(edit_user_comment, 0);
		}
	}








    /**
     * 初始化ListView的数据
     */
    private void initXListView() {
		// Must run before showHistoryMsg, which binds personChats into the mChatAdapter created
		// here.
		mListView.setLayoutManager(new LinearLayoutManager(this));
        mChatAdapter = new ChatAdapter(this);
		mListView.setAdapter(mChatAdapter);
        initOrRefresh();
    }

	/**
     * 刷新界面列表
     */
    private void initOrRefresh() {
		// Only installs the item click listener. Tapping an entry that reports a non-empty url
		// opens a single-image preview of it, without the download button.
		mChatAdapter.setOnItemClickListener(new ChatAdapter.onItemClickListener(){
                    @Override
                    public void OnItemClick(View v, String url) {
                        if (StringUtil.isNotEmpty(url)) {
                         ImagePreview.getInstance()
                                    // 上下文，必须是activity
                                    .setContext(OnlineChatActivity.this)
                                    // 设置从第几张开始看（索引从0开始）
                                    .setIndex(0)
                                    // 图片的路径
                                    .setImage(url)
                                    // 是否显示下载按钮
                                    .setShowDownButton(false)
                                    // 错误占位图
                                    .setErrorPlaceHolder(R.drawable.load_failed)
                                    // 开启预览
                                    .start();
                        }
                    }
                });
    }
    /**
     * 选择拍照获取本地图片
     */
    private void selectImageFromCamera() {
		// Capture needs both camera and read-storage permission; without them the else branch
		// requests them and returns.
		if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			// 已获得相机和存储权限
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// 加个时间戳，文件名就不会重复
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			// The 14-digit timestamp has one-second resolution and keeps file names apart between
			// captures.
			String time = dateFormat.format(new Date(System.currentTimeMillis()));

			// The target folder is on external storage, so capture is refused with a toast when
			// that storage is not mounted.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				// Kept in a field because the result callback reads the photo back from this path.
				mOutFile = new File(PathUtils.getPhotoPath(), "chat_" + time + ".png");

				Uri uri = Uri.fromFile(mOutFile);
				Uri imageUri;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mOutFile);
				} else {
					imageUri = uri;
				}
				// 更改系统默认存储路径
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, TAKE_PHOTO);
			} else {
				ToastUtils.showShort(this, "设备没有SD卡！");
			}
		} else {
			// The rationale check's result is ignored. The permissions are requested with code 3
			// and no capture is started in this call.
			ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
			// 申请相机和存储权限
			ActivityCompat.requestPermissions(this,
					new String[]{android.Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
		}
    }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode == Activity.RESULT_OK) {

            if (requestCode == TAKE_PHOTO) {

				// With EXTRA_OUTPUT set, the camera app commonly returns no data Intent. Only that
				// case is handled, and the photo is read from mOutFile.
				if (data == null) {
					// Decoding and compressing a full photo runs on the background HandlerThread;
					// each view change goes back to the UI thread with runOnUiThread.
					getBackgroundHandler().post(new Runnable() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mLl_bar_loading.setVisibility(View.VISIBLE);
								}
							});
							BitmapFactory.Options opt = new BitmapFactory.Options();
							// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888. A
							// 4000x3000 photo therefore needs about 24 MB instead of 48 MB.
							// inSampleSize 1 keeps full resolution.
							opt.inPreferredConfig = Bitmap.Config.RGB_565;
							opt.inSampleSize = 1;
							Bitmap bitmap = BitmapFactory.decodeFile(
									mOutFile.getAbsolutePath(), opt);
							File file = ImageUtils.compressImage(
									bitmap,
									mOutFile.getName());
							// The compressed copy, not the original, is uploaded, with index 0.
							String path = file.getAbsolutePath();

							uploadImage(path, 0);

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mLl_bar_loading.setVisibility(View.GONE);
								}
							});
						}
					});
				}
			} else if(requestCode == REQUEST_CODE_CHOOSE) {

				// Matisse returns the chosen file paths. Each one is uploaded separately, and each
				// successful upload becomes its own image message.
				List<String> imageResult = Matisse.obtainPathResult(data);

				// 逐个上传所选图片的路径
				for (int i = 0; i < imageResult.size() ; i++) {
					uploadImage(imageResult.get(i), i);
				}
			}
		}
	}
	/**
	 * Created lazily around one HandlerThread named background. onDestroy quits its looper and
	 * clears the field.
	 */
	private Handler mBackgroundHandler;
	private Handler getBackgroundHandler() {
		if (mBackgroundHandler == null) {
			HandlerThread thread = new HandlerThread("background");
			thread.start();
			mBackgroundHandler = new Handler(
					thread.getLooper());
		}
		return mBackgroundHandler;
	}
	/**
	 * Builds a text entry: the first constructor argument is 1, where images use 0, and isComMeg
	 * is 2 for the user or 3 for the agent as chosen by addMsgToList. The entry is dropped only if
	 * its uuid equals that of the last list entry; the check across the whole list is in
	 * addMsgToList.
	 */
	private void addTextMsg(String msg, String CreateTime, String status, int isComMeg, String UUID) {

		BmobMsg bmsg = new BmobMsg(1,null,"",status,CreateTime, msg,isComMeg,UUID);
		if (personChats != null && personChats.size()> 0) {
			if (personChats.get(personChats.size() - 1).getMsguuId().equals(bmsg.getMsguuId())) return;
		}
		personChats.add(bmsg);
	}

	/**
	 * Same rule for images. Path carries the image reference and the text slot stays empty. Adding
	 * an image also clears the input box.
	 */
	private void addImgMsg(String Path, String status, String CreateTime, int isComMeg, String UUID) {

		message = new BmobMsg(0, null, Path, status, CreateTime, "", isComMeg, UUID);
		if (personChats != null && personChats.size() > 0) {
			if (personChats.get(personChats.size() - 1).getMsguuId().equals(message.getMsguuId())) return;
		}
		personChats.add(message);
		// 刷新界面前先清空聊天框
		edit_user_comment.setText("");
	}

	/**
	 * Opens the picker, with result code REQUEST_CODE_CHOOSE, only when camera and write-storage
	 * permission are held; selectImageFromCamera checks read-storage instead.
	 */
	private void autoObtainCameraPermission(){



		if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


			ImageUtils.getPicture(this,REQUEST_CODE_CHOOSE);
		} else {
			ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
			// 申请相机和存储权限
			ActivityCompat.requestPermissions(this,
					new String[]{android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
		}
	}



    /**
     * First step of a new session. On code 1 with an obj, the access token and instance URL are
     * saved and handed straight to createChatRoom. Any other body, or an exception while reading
     * it, only hides the loading bar.
     */
    private void getChatToken() {
		request.getChatToken(AppUtils.getToken()).enqueue(new Callback<getChatTokenBean>() {
            @Override
            public void onResponse(Call<getChatTokenBean> call, Response<getChatTokenBean> response) {

                try {
                    mChatTokenBean = response.body();
					// On a 401, Retrofit leaves body() null and puts the payload in errorBody(),
					// so it is parsed separately. An inner code of 402 logs the user out and stops
					// without touching the loading bar.
					if (response.code() == 401) {
						String errorBody = response.errorBody().string();
						ResponseData barData = new Gson().fromJson(errorBody, ResponseData.class);
						if (barData.getCode() == 402) {
							JLRApplication.getInstance().loginOut(barData.getMsg());
							return;
						}
					}
                    //response消息接收成功
                    if (mChatTokenBean != null && mChatTokenBean.getObj() != null && mChatTokenBean.getCode() == 1) {
                        SPUtils.put(OnlineChatActivity.this, "ChatToken", mChatTokenBean.getObj().getAccessToken());
                        SPUtils.put(OnlineChatActivity.this, "ChatInstanceUrl",mChatTokenBean.getObj().getInstanceUrl());
                        createChatRoom(mChatTokenBean.getObj().getAccessToken(),mChatTokenBean.getObj().getInstanceUrl());
                    } else {
                        mLl_bar_loading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    mLl_bar_loading.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<getChatTokenBean> call, Throwable t) {
				LogUtils.error("创建聊天ChatToken失败1");
				mLl_bar_loading.setVisibility(View.GONE);
            }
        });

    }



    /**
     * Token renewal for automatic sends and for the poll timer. It hides the loading bar as soon
     * as any response arrives and saves the renewed token and URL on code 1. Only when isSendMsg
     * is true does it reread the preferences and send through inputSendChatMsg. Failures are
     * silent.
     */
    private void freshChatToken(boolean isSendMsg,String type,String msg,String msgId) {
		request.getChatToken(AppUtils.getToken()).enqueue(new Callback<getChatTokenBean>() {
            @Override
            public void onResponse(Call<getChatTokenBean> call, Response<getChatTokenBean> response) {
				mLl_bar_loading.setVisibility(View.GONE);
                try {
                    mChatTokenBean = response.body();
					if (response.code() == 401) {
						String errorBody = response.errorBody().string();
						ResponseData barData = new Gson().fromJson(errorBody, ResponseData.class);
						if (barData.getCode() == 402) {
							JLRApplication.getInstance().loginOut(barData.getMsg());
							return;
						}
					}
                    //response消息接收成功
                    if (mChatTokenBean != null && mChatTokenBean.getObj() != null && mChatTokenBean.getCode() == 1) {
                        SPUtils.put(OnlineChatActivity.this, "ChatToken", mChatTokenBean.getObj().getAccessToken());
                        SPUtils.put(OnlineChatActivity.this, "ChatInstanceUrl", mChatTokenBean.getObj().getInstanceUrl());
                        if (isSendMsg) {
                            updateChatValue();
                            inputSendChatMsg(type,msg,msgId);
                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<getChatTokenBean> call, Throwable t) {
				mLl_bar_loading.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Token renewal in front of every user send, typed or image, with the same 401/402 logout
     * rule. A non-1 code, a missing body or an exception shows a retry toast instead of sending; a
     * network failure is only logged. On success the renewed values are reread before
     * userinputSendChatMsg, so the send uses the new token.
     */
    private void freshChatTokentoSend(boolean isSendMsg,String type,String msg,String msgId) {
		request.getChatToken(AppUtils.getToken()).enqueue(new Callback<getChatTokenBean>() {
            @Override
            public void onResponse(Call<getChatTokenBean> call, Response<getChatTokenBean> response) {

                try {
                    mChatTokenBean = response.body();
					if (response.code() == 401) {
						String errorBody = response.errorBody().string();
						ResponseData barData = new Gson().fromJson(errorBody, ResponseData.class);
						if (barData.getCode() == 402) {
							JLRApplication.getInstance().loginOut(barData.getMsg());
							return;
						}
					}
                    //response消息接收成功
                    if (mChatTokenBean != null && mChatTokenBean.getObj() != null) {
                        if (mChatTokenBean.getCode() == 1) {
                            SPUtils.put(OnlineChatActivity.this, "ChatToken", mChatTokenBean.getObj().getAccessToken());
                            SPUtils.put(OnlineChatActivity.this, "ChatInstanceUrl", mChatTokenBean.getObj().getInstanceUrl());
                            if (isSendMsg) {
                                updateChatValue();
                                userinputSendChatMsg(type, msg, msgId);
                            }
                        }else {
                            LogUtils.error("更新聊天ChatToken失败");
                            ShowToast("消息发送失败，请重试");
                        }
                    } else {
                        ShowToast("消息发送失败，请重试");
                    }
                } catch (Exception e) {
                    ShowToast("消息发送失败，请重试");
                }

            }

            @Override
            public void onFailure(Call<getChatTokenBean> call, Throwable t) {
				Log.e("freshChatToken", "2====isSendMsg:"+isSendMsg );
				LogUtils.error("更新聊天ChatToken失败1");
            }
        });

    }
    /**
     * Creates the room only when AppUtils.isNewLogin() is true; otherwise it just hides the
     * loading bar. Token and URL come in as arguments because, right after getChatToken, the
     * fields still hold the old preference values.
     */
    private void createChatRoom(String chatToken,String chatInstanceUrl) {
		isLocal = READ_LOCAL_UN_ONLY;
		createChatRoomBody body;
		if(AppUtils.isNewLogin()){
			List<CarBean> data;
			String vin = "";
			CarBean.CarBeanBig cars = JLRApplication.getInstance().getCars();
			// The first car's VIN goes into the request when the application holds a non-empty car
			// list; otherwise the VIN stays empty.
			if(cars != null && cars.getData() != null && cars.getData().size()> 0){
				data = cars.getData();
				vin = data.get(0).getVin();
			}
			body = new createChatRoomBody("CSA","request_chat","admin",AppUtils.getNikeName(),
					"M",AppUtils.getMobileNo(),AppUtils.isLanAndJa() ? "L" : "J",vin);

			// Final copies for the callback, which stores them in the welcome row.
			final String testChatToken = chatToken;
			final String testChatInstanceUrl = chatInstanceUrl;
			ChatLogRetrofitManager.getService(chatInstanceUrl).createChatRoom("Bearer "+chatToken, body).enqueue(new Callback<createChatRoomBean>() {
				@Override
				public void onResponse(Call<createChatRoomBean> call, Response<createChatRoomBean> response) {
					// Any HTTP response, including an error status, first gives isLocal the
					// success prefix. A null body or non-zero code then removes only ChatToken
					// from the preferences, so the next startChat fetches a fresh token and tries
					// creation again.
					isLocal = READ_LOCAL_UN_SUCCESS;
					createChatResponse = JsonUtils.parsingEntityToJsonStr(Response.class,response);
					mLl_bar_loading.setVisibility(View.GONE);
					mChatRoomBean = response.body();
					if(mChatRoomBean == null || mChatRoomBean.getCode() != 0){
						// 接口报错 ，清理chatToken
						SPUtils.remove(OnlineChatActivity.this, "ChatToken");
						isLocal = isLocal + "# 创建聊天房间失败1 #";
						return;
					}
					try {
						// On success the response and chat id are saved and a welcome row tagged
						// msgId_welcome is stored. HISTORY_MSG then reloads the list from the
						// database so the welcome shows, and freshChatToken sends chatName as the
						// first message.
						SPUtils.put(OnlineChatActivity.this, CCR, createChatResponse);
						SPUtils.put(OnlineChatActivity.this, "ChatId", mChatRoomBean.getChat_id());
						chatId = mChatRoomBean.getChat_id();
						isLocal = isLocal + "# 创建聊天房间成功# ChatID# "+ chatId;
						//缓存到本地数据库临时使用
						String nowStringDate = DateUtils.getNowStringDate();
						String id = mChatRoomBean.getChat_id();
						String newUUID = ChatUitls.getUUID();
						MsgEntity mEntity = DbSession.generateMsgTabEntity(newUUID,id,testChatInstanceUrl,testChatToken,nowStringDate,"Out","您好！这里是示例官方在线客服，很高兴为你服务，有什么可以帮到您？",msgTypeText,"null","success",msgId_welcome);
						mDbConfig.msgDao().insertAll(mEntity);
						Message message = new Message();
						message.what = HISTORY_MSG;
						mNewMsgHander.sendMessage(message); // 发送提示语句
						freshChatToken(true,msgTypeText,chatName,msgId_greetings);

					}catch (Exception e){
						isLocal = isLocal + "# Catch Error #" + e.getMessage();
					}
				}
				@Override
				public void onFailure(Call<createChatRoomBean> call, Throwable t) {
					mLl_bar_loading.setVisibility(View.GONE);
					// A network failure replaces isLocal with the READ_LOCAL_UN_ERROR prefix and
					// also drops the stored token.
					isLocal = READ_LOCAL_UN_ERROR + "# 创建聊天房间失败2 # FailureError #" + t.getMessage();
					SPUtils.remove(OnlineChatActivity.this, "ChatToken");
				}
			});
		} else {
			mLl_bar_loading.setVisibility(View.GONE);
		}

    }
    /**
     * Automatic send. It closes the panel, stores an outgoing row with direction In and status
     * sending under a new uuid, posts NEW_MSG so the row is shown, and then calls the server.
     * Every call leaves its own row.
     */
    private void inputSendChatMsg(String type,String msg,String msgId) {

        hideAllInputView();

        String uuid = ChatUitls.getUUID();

        insertMsg(uuid, chatToken,chatInstanceUrl,chatId,type,msg,"In","sending","");
        Message message = new Message();
        message.what = NEW_MSG;
        message.obj = uuid;
		mNewMsgHander.sendMessage(message);
        sendChatMsg(type,msg,msgId);

    }

    /**
     * Every reply, whatever its code, is logged as DEFAULT_MSG with SEND_MSG_SUCCESS. Code 1 means
     * all agents are busy and only shows a toast, and code 0 needs nothing more. Codes 4 and 5 end
     * the session through chatEnd; other codes or a null body are left alone. Nothing is retried
     * here.
     */
    private void sendChatMsg(String type,String message,String msgid) {
        try {
			final sendChatMsgBody body = new sendChatMsgBody("send_message",chatId,type,message);
			Call<sendChatMsgBean> call = ChatLogRetrofitManager.getService(chatInstanceUrl).sendChatMsg("Bearer "+chatToken, body);
			sendMessageTime = String.valueOf(System.currentTimeMillis());
			call.enqueue(new Callback<sendChatMsgBean>() {
				@Override
				public void onResponse(Call<sendChatMsgBean> call, Response<sendChatMsgBean> response) {
					reciverMessageTime = String.valueOf(System.currentTimeMillis());
					pushMsgLog(chatToken,JsonUtils.parsingEntityToJsonStr(sendChatMsgBody.class,body),JsonUtils.parsingEntityToJsonStr(sendChatMsgBean.class,response.body()),DEFAULT_MSG,SEND_MSG_SUCCESS);
					sendChatMsgBean mSendMsgBean = response.body();
						if (mSendMsgBean != null && mSendMsgBean.getCode() == 1) {
						//客服全忙，请稍候
							ToastUtils.showShort(OnlineChatActivity.this,"-客服全忙，请稍候-");
				} else if(mSendMsgBean == null || mSendMsgBean.getCode() != 0){
						if(mSendMsgBean != null && (mSendMsgBean.getCode() == 5 || mSendMsgBean.getCode() == 4)){ // 关闭会话
							chatEnd();
						}
						return;
					}

				}

				@Override
				public void onFailure(Call<sendChatMsgBean> call, Throwable t) {
					pushMsgLog(chatToken,JsonUtils.parsingEntityToJsonStr(sendChatMsgBody.class,body),"发送失败Error:"+t.getMessage(),DEFAULT_MSG,SEND_MSG_FAIL);

				}
			});




        } catch (Exception e) {
            e.printStackTrace();
        }

    }


	/**
	 * Same storing and display steps as inputSendChatMsg, but the send goes through
	 * usersendChatMsg, which retries and reports an expired session.
	 */
	private void userinputSendChatMsg(String type,String msg,String msgId) {

		hideAllInputView();

		String uuid = ChatUitls.getUUID();

		insertMsg(uuid, chatToken,chatInstanceUrl,chatId,type,msg,"In","sending","");
		Message message = new Message();
		message.what = NEW_MSG;
		message.obj = uuid;
		mNewMsgHander.sendMessage(message);
		usersendChatMsg(type,msg,msgId);
	}
	/**
	 * Replies are logged as USER_MSG. Code 1 shows the busy toast, code 0 is done, and codes 4 and
	 * 5 open a dialog that closes the activity on confirm. Any other code, a null body or a
	 * network failure schedules the same send again after 8 s. Each retry builds a fresh body from
	 * the current chatId and token, and there is no attempt limit.
	 */
	private void usersendChatMsg(String type,String message,String msgid) {
		try {
			final sendChatMsgBody body = new sendChatMsgBody("send_message",chatId,type,message);
			Call<sendChatMsgBean> call = ChatLogRetrofitManager.getService(chatInstanceUrl).sendChatMsg("Bearer "+chatToken, body);

			sendMessageTime = String.valueOf(System.currentTimeMillis());
			call.enqueue(new Callback<sendChatMsgBean>() {
				@Override
				public void onResponse(Call<sendChatMsgBean> call, Response<sendChatMsgBean> response) {

					reciverMessageTime = String.valueOf(System.currentTimeMillis());
					pushMsgLog(chatToken,JsonUtils.parsingEntityToJsonStr(sendChatMsgBody.class,body),JsonUtils.parsingEntityToJsonStr(sendChatMsgBean.class,response.body()),USER_MSG,SEND_MSG_SUCCESS);
					sendChatMsgBean mSendMsgBean = response.body();
					if (mSendMsgBean != null && mSendMsgBean.getCode() == 1) {
						//客服全忙，请稍候
						ToastUtils.showShort(OnlineChatActivity.this,"-客服全忙，请稍候-");

					} else if(mSendMsgBean == null || mSendMsgBean.getCode() != 0){
						if(mSendMsgBean != null && mSendMsgBean.getCode() == 4){
							showDialogChatTimeOut("当前会话已过期");
							return;
						} else if(mSendMsgBean != null && mSendMsgBean.getCode() == 5){
							showDialogChatTimeOut("当前会话已过期");
							return;
						}
						retryUserSend(type,message,msgid);
						return;
					}

				}

				@Override
				public void onFailure(Call<sendChatMsgBean> call, Throwable t) {
					pushMsgLog(chatToken,JsonUtils.parsingEntityToJsonStr(sendChatMsgBody.class,body),"发送失败"+t.getMessage(),USER_MSG,SEND_MSG_FAIL);
					retryUserSend(type,message,msgid);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posted to mNewMsgHander, so the resend runs on the main thread after period milliseconds.
	 */
	private void retryUserSend(final String type, final String message, final String msgid) {
		mNewMsgHander.postDelayed(new Runnable() {
			@Override
			public void run() {
				usersendChatMsg(type, message, msgid);
			}
		}, period);
	}

	/**
	 * Confirming dismisses the dialog and finishes the activity; the stored session is not cleared
	 * here.
	 */
	private void showDialogChatTimeOut(String msg){
		new ConfirmDialog(this, R.style.dialog, msg, new OnConfirmListener() {
			@Override
			public void onClick(Dialog dialog) {
				dialog.dismiss();
				finish();
			}
		}).show();
	}
	/**
	 * One poll for agent messages. With isPooling true it calls receiveChatMsg with the stored
	 * last message name. With false it calls pollingReceiveChatMsg with only the chat id, which
	 * refreshHistoryMsg does while the chat has no local rows. synchronized covers only building
	 * and enqueueing the call; the callback runs later, outside the lock.
	 */
	private synchronized void receiveChatMsg(String chatToken,String domain,String mChatId,String name,boolean isPooling) {

        Call<receiveChatMsgBean> responseCall;
		if(isPooling){
			responseCall =  ChatLogRetrofitManager.getService(domain).receiveChatMsg("Bearer "+chatToken, mChatId, name);
		}else {
			responseCall =  ChatLogRetrofitManager.getService(domain).pollingReceiveChatMsg("Bearer "+chatToken, mChatId);
		}

        responseCall.enqueue(new Callback<receiveChatMsgBean>() {
            @Override
            public void onResponse(Call<receiveChatMsgBean> call, Response<receiveChatMsgBean> backBean) {

                receiveChatMsgBean mReceivedMgsBean =  backBean.body();
                // 查询存在新的消息
                if(mReceivedMgsBean != null && mReceivedMgsBean.getChat_msgs().size() >0){

                    for (int i = 0;i < mReceivedMgsBean.getChat_msgs().size(); i++) {
						receiveChatMsgBean.ChatMsgBean chatMgs = mReceivedMgsBean.getChat_msgs().get(i);
						// Only agent messages (direction Out) are logged, each as a
						// receive_message record with its time text prefixed, and sent as an
						// analytics event; the user's own messages are skipped.
						if (chatMgs.getDirection__c().equalsIgnoreCase("Out")) {
							final sendChatMsgBody body = new sendChatMsgBody("receive_message",chatId,msgTypeText,chatMgs.getCreated_Time_Text__c() + chatMgs.getMessage__c());
							pushMsgLog(chatToken,JsonUtils.parsingEntityToJsonStr(sendChatMsgBody.class,body),null,"0","0");
							umMap.put("receiveMsg",chatMgs.getCreated_Time_Text__c() + chatMgs.getMessage__c());
							MobclickAgent.onEventObject(OnlineChatActivity.this, "receive_msg", umMap);

						}
					}
					// 存在新消息 显示
					ArrayList<receiveChatMsgBean.ChatMsgBean> chat_msgs = mReceivedMgsBean.getChat_msgs();

					// The last message's name in this batch is saved as ChatMsgName and passed on
					// the next tick; saveMsg then stores and shows the Out messages.
					SPUtils.put(OnlineChatActivity.this, "ChatMsgName", chat_msgs.get(chat_msgs.size() - 1).getName()); // 写入轮询记录
					saveMsg(chat_msgs, mChatId,domain,chatToken);
				}

            }

            @Override
            public void onFailure(Call<receiveChatMsgBean> call, Throwable t) {


            }
        });


    }

	/**
	 * 保存客服发来的消息并通知界面刷新
	 */
	private synchronized void saveMsg(ArrayList<receiveChatMsgBean.ChatMsgBean> chatMsgs,String mChatId,String domain,String chatToken) {
		// Each Out message gets a new local uuid and is stored with status success and its server
		// id as MsgId. It is then shown through its own NEW_MSG.
		try {
			for (int i = 0; i < chatMsgs.size(); i++) {
				receiveChatMsgBean.ChatMsgBean chatMgs = chatMsgs.get(i);
				String uuid = ChatUitls.getUUID();
				if (chatMgs.getDirection__c().equals("Out")) {
					insertMsg(uuid, chatToken, domain, mChatId, chatMgs.getType__c(), chatMgs.getMessage__c(),
							chatMgs.getDirection__c(), "success", chatMgs.getId());
					Message message = new Message();
					message.what = NEW_MSG;
					message.obj = uuid;
					mNewMsgHander.sendMessage(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//显示消息 新的消息
	private Handler mNewMsgHander=new Handler(){
		// The Handler is built with the no-argument constructor while the activity is created on
		// the main thread, so it is bound to the main looper. All list and adapter changes from
		// posted messages therefore run on the UI thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case NEW_MSG:
                    if (msg.obj != null) {
                        String uuid = (String) msg.obj;
                        showNewMsg(uuid);
                    }
					break;
				case HISTORY_MSG:
					showHistoryMsg();
					break;
			}
		};
	};

    /**
     * 加载聊天记录
     */
    private void showHistoryMsg() {
        // Full reload. It rereads ChatId and returns with the list untouched when that is empty.
        // Otherwise it clears personChats and rebuilds it from every stored row of this chat,
        // welcome row included, then rebinds and scrolls to the end. If the chat has no rows, the
        // list stays cleared but the adapter is not rebound.
        try {

			chatId = (String) SPUtils.get(this, "ChatId", "");
            if (StringUtil.isEmpty(chatId)) {
				return;
            }
            List<MsgEntity> historyMsgBeanList = mDbConfig.msgDao().queryMsgInChatId(chatId);
			// 历史消息 清空
			personChats.clear();
			if(historyMsgBeanList == null || historyMsgBeanList.isEmpty()) {
				return;
			}
            // 处理后加载到界面
            for (int i = 0; i < historyMsgBeanList.size(); i++) {
				// 拼接服务器的数据，组成聊天的数据源
				addMsgToList(historyMsgBeanList.get(i));
            }

			mChatAdapter.bindData(personChats);
			mListView.smoothScrollToPosition(mChatAdapter.getChildrenCount(0) - 1);
			mChatAdapter.notifyDataChanged();
        } catch (Exception e) {
        }
    }

	/**
	 * 加载新消息 处理后加载到界面
	 **/
	private void showNewMsg(String uuId) {
		// Adds one stored row by uuid and rebinds. A row tagged msgId_welcome is skipped here.
		// When the uuid has no row, as with the one sendNewMsg posts, the list is only rebound and
		// scrolled.
		try {

            if (!StringUtil.isEmpty(uuId)) {
				MsgEntity newMsg = mDbConfig.msgDao().queryMsguuid(uuId);
				if(newMsg != null && !newMsg.MsgId.equalsIgnoreCase(msgId_welcome)){ // 过滤欢迎词
					addMsgToList(newMsg);
                }
				mChatAdapter.bindData(personChats);
				mListView.smoothScrollToPosition(mChatAdapter.getChildrenCount(0) - 1);
				mChatAdapter.notifyDataChanged();
			}
        } catch (Exception e) {
        }
    }

	/**
	 * Used when a token and chat id already exist. The welcome row is inserted and the list
	 * reloaded only when mChatType is set and differs from the chatType last saved. That type is
	 * then saved, so reopening with the same type adds no second welcome. Either way chatName is
	 * sent as the greeting through freshChatToken.
	 */
	private void sendWelcomeMsg(){

		String chatType = (String) SPUtils.get(this, "chatType", "");
		if(StringUtil.isNotEmpty(mChatType) && !mChatType.equals(chatType)) {

			SPUtils.put(this, "chatType", mChatType);

			String nowStringDate = DateUtils.getNowStringDate();
			String id = chatId;
			String newUUID = ChatUitls.getUUID();
			MsgEntity mEntity = DbSession.generateMsgTabEntity(newUUID, id, chatInstanceUrl, chatToken, nowStringDate, "Out",
					"您好！这里是示例官方在线客服，很高兴为你服务，有什么可以帮到您？", msgTypeText, "null", "success", msgId_welcome);
			mDbConfig.msgDao().insertAll(mEntity);

			// 查询数据库($guid)存在刷出来
			Message reHandler = new Message();
			reHandler.what = HISTORY_MSG;
			mNewMsgHander.sendMessage(reHandler);

			sendNewMsg();
		}else {
			// 发送欢迎词
			freshChatToken(true, msgTypeText, chatName, msgId_greetings);
		}
	}

	/**
	 * 发送问候语
	 * */
	private void sendNewMsg(){
		// Starts the greeting send and posts NEW_MSG with a fresh uuid that has no stored row,
		// which only makes showNewMsg rebind and scroll. The greeting itself appears when
		// inputSendChatMsg runs after the token reply.
		freshChatToken(true, msgTypeText, chatName, msgId_greetings);
		String uuid = ChatUitls.getUUID();
		Message message = new Message();
		message.what = NEW_MSG;
		message.obj = uuid;
		mNewMsgHander.sendMessage(message);

	}


    /**
     * 插入一条消息，先显示再入库
     */
    private void insertMsg(String uuid,String chatToken,String chatInstanceUrl,String chatId,String type,
						   String message,String DirectionC,String msgStatus,String msgId) {
        // The entity goes into personChats before the database insert. When the caller's NEW_MSG
        // is handled, addMsgToList finds the uuid already present and does not add it twice.
        // CreateTime is the current local time, not a server time. A failure is only logged.
        try {
			MsgEntity mEntity = new MsgEntity();
			mEntity.MsgUUID = uuid;
			mEntity.ChatToken = chatToken;
			mEntity.ChatInstanceUrl = chatInstanceUrl;
			mEntity.ChatId = chatId;
			mEntity.Type_c = type;
			mEntity.Direction_c = DirectionC;
			mEntity.Message_c = message;
			mEntity.MsgStatus = msgStatus;
			mEntity.MsgId = msgId;
			mEntity.CreateTime = DateUtils.getNowStringDate();

			// 显示
			addMsgToList(mEntity);

			// 入库
			mDbConfig.msgDao().insertAll(mEntity);

        } catch (Exception e) {
            LogUtils.error("插入一条消息异常:" + e.getMessage());
        }

    }

	/**
	 * 拼接服务器的数据，组成聊天的数据源
	 */
	private void addMsgToList(MsgEntity chat){
		// Ignores an entity whose uuid already appears anywhere in personChats. Direction In is
		// the user's side (isComMeg 2) and anything else is the agent's (3). Type text or image
		// picks the entry kind, and any other type is dropped. Images always get status sending;
		// text gets success.
		for(int i=0;i<personChats.size();i++){
			BmobMsg m = personChats.get(i);
			if(m.getMsguuId().equals(chat.MsgUUID)){
				return;
			}
		}
				if(chat.Direction_c.equalsIgnoreCase("In")) {// 用户消息

					if(chat.Type_c.equalsIgnoreCase(msgTypeText)) {  // 用户文本数据
						addTextMsg(chat.Message_c, chat.CreateTime, "success", 2,chat.MsgUUID);
					} else if (chat.Type_c.equalsIgnoreCase(msgTypeImage)) {//图片、音频
						addImgMsg(chat.Message_c, "sending", chat.CreateTime, 2, chat.MsgUUID);
					}

		        }else {// 客服消息

					if (chat.Type_c.equalsIgnoreCase(msgTypeText)) {  // 客服消息
						addTextMsg(chat.Message_c, chat.CreateTime, "success", 3, chat.MsgUUID);
					} else if (chat.Type_c.equalsIgnoreCase(msgTypeImage)) {//图片、音频
						addImgMsg(chat.Message_c, "sending", chat.CreateTime, 3, chat.MsgUUID);
					}
				}
    }



    /**
     * 上传图片并发送图片消息
     *
     * @param filePath 图片路径
     */
    public void uploadImage(String filePath, final int i) {
		// Requires a login; without one it shows a toast and returns. The file is sent as a
		// multipart form with a fixed file name and fileType avatar, authorized with the login
		// token.
		if(!AppUtils.isNewLogin()){
			ToastUtils.normal("系统获取登录信息失败，请重新登录");
			return;
		}
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
		headers.put("Authorization", AppUtils.getLoginToken());

        Map<String, String> params = new HashMap<>();
        params.put("fileType", "avatar");

        File file = new File(filePath);
        PostFormBuilder builder = OkHttpUtils.post()
                .addFile("file", "messenger_01.png", file)
                .url(RetrofitManager.getBaseUrl() + "api/core/file/uploadFile")
                .headers(headers)
                .params(params);
        RequestCall requestCall = builder.build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
				ToastUtils.normal("图片地址解析出错");
            }

            @Override
            public void onResponse(String response, int id) {
				JsonObject jsonObject = JsonUtils.init(response);
				int code = JsonUtils.getJsonElementInt(jsonObject, "code");
                // Only a reply with code 1 continues: its msg value becomes the content of an
                // image message sent through freshChatTokentoSend. Other codes are ignored, and a
                // request error shows a toast.
                if (code == 1) {
                    String msg = JsonUtils.getJsonElement(jsonObject, "msg");
					freshChatTokentoSend(true, msgTypeImage, msg, "");

                }

            }
        });

    }
	// 定时器的相关部分
	private void startTimer(){

		// Schedules refreshHistoryMsg on the Timer's own thread after delay, then every period
		// with fixed delay between runs. Each call adds a task, so it relies on onPause having
		// cancelled the previous Timer.
		if(mTimer == null){
			mTimer = new Timer();
		}
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {

				refreshHistoryMsg();
				count++;

				LogUtils.error("定时器" + count);
			}
		},delay,period);


	}

	/**
	 * Runs on the Timer thread every tick, and nothing happens until a chat id exists. Each tick
	 * renews the token without sending, then polls. The poll passes the last message name when the
	 * chat has local rows and uses the plain polling call when it has none. It uses the token read
	 * at the start of the tick, since the renewal finishes later.
	 */
	private void refreshHistoryMsg(){
		try {

			updateChatValue();
			if (StringUtil.isNotEmpty(chatId)) {

				freshChatToken(false,"","",""); // 定时更新Token
				// 启动轮询刷新
				List<MsgEntity> historyMsgBeanList = mDbConfig.msgDao().queryMsgInChatId(chatId);
				String msgName = (String) SPUtils.get(this, "ChatMsgName", "");
				// 存在历史消息
				if (historyMsgBeanList != null && historyMsgBeanList.size() > 0) {
					receiveChatMsg(chatToken, chatInstanceUrl, chatId, msgName,true);
               }else {
					receiveChatMsg(chatToken, chatInstanceUrl, chatId, "",false);
				}
			}
		} catch (Exception e) {
		}
    }



    /**
     * Missing keys come back as empty strings, which startChat and refreshHistoryMsg treat as not
     * yet set up.
     */
    private void updateChatValue(){
		chatToken = (String) SPUtils.get(this, "ChatToken", "");
		chatInstanceUrl = (String) SPUtils.get(this,"ChatInstanceUrl", "");
		chatId = (String) SPUtils.get(this, "ChatId", "");
    }


	/**
	 * May be called when no timer exists; it then only resets count.
	 */
	private void stopTimer(){
		if(mTimer != null){
		mTimer.cancel(); // 关闭定时器
		mTimer = null;

		}
		count = 0;
	}

	@Override
	protected void onDestroy(){
		stopTimer();
		// On API 18 and later, quitSafely lets messages already due finish before the background
		// looper stops; quit on older versions drops pending ones. Clearing the field lets
		// getBackgroundHandler start a new thread if it is called again.
		if(mBackgroundHandler != null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				mBackgroundHandler.getLooper().quit();
			} else {
				mBackgroundHandler.getLooper().quitSafely();
			}
			mBackgroundHandler = null;
		}
		super.onDestroy();

	}


    /**
     * Removes the three session keys, so the next startChat begins again from getChatToken.
     */
    private void cleanChat(){
        SPUtils.remove(JLRApplication.getInstance(), "ChatToken");
        SPUtils.remove(JLRApplication.getInstance(), "ChatInstanceUrl");
		SPUtils.remove(JLRApplication.getInstance(), "ChatId");
    }

	/**
	 * 聊天结束处理
	 */

	public void chatEnd() {
		// Called when the server answers an automatic send with code 4 or 5. It clears the stored
		// and in-memory session values; ChatMsgName and the local message rows are kept.
		SPUtils.remove(JLRApplication.getInstance(), CCR);
		createChatResponse = "";
		cleanChat();
		chatToken = "";
		chatInstanceUrl = "";
		chatId = "";
    }

	@Override
	public void onBackPressed() {
		// While the loading bar is visible the back key is ignored. Otherwise the first press
		// closes an open bottom panel, and only a press with the panel closed leaves the activity.
		if (mLl_bar_loading.getVisibility() == View.GONE) {
			if (layout_more.getVisibility() == View.VISIBLE) {
				hideAllInputView();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Builds one chat-log record from the arguments plus the current isLocal trace and the shared
	 * send and receive times. It posts the record to the app's base URL on the IO scheduler.
	 * subscribe() is given no callbacks, so the result is not observed here.
	 */
	private void pushMsgLog(String chatToken,String send,String reback,String msgType,String sendResult){

		TblImChatLog log = new TblImChatLog();
		log.setMobileNo(AppUtils.getMobileNo());
		log.setBrandType("APP02");
		log.setPlatformType("Android");
		log.setCreateChatMessage("");
		log.setChatToken(chatToken);
		log.setSendMessage(send);
		log.setReturnMessage(reback);
		log.setMessageType(msgType);
		log.setSendResult(sendResult);
		log.setChatInfoIsLocal(isLocal);  // 生成消息痕迹
		log.setSendMessageTime(sendMessageTime);
		log.setReturnMessageTime(reciverMessageTime);
		final String iP_JAGUAR_NOT_LOGIN = RetrofitManager.getBaseUrl();

		ChatLogRetrofitManager.getService(iP_JAGUAR_NOT_LOGIN).pushMsgLog(log).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe();
	}

}
