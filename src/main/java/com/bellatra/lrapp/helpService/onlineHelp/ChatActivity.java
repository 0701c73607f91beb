/*
 * Runs an online customer-service chat screen. It gets a chat token from the app backend, opens a
 * chat room on the returned instance URL, sends text and uploaded images, and polls for replies on
 * a timer. The token, instance URL and chat id are kept in SharedPreferences through SPUtils, and
 * updateChatValue copies them into fields before most network steps. Every message is written to
 * the local message table and mirrored into personChats, which backs the RecyclerView adapter.
 * mNewMsgHander runs redraws on the main thread: NEW_MSG adds one stored row and HISTORY_MSG
 * rebuilds the whole list. isLocal, sendMessageTime and reciverMessageTime are shared with
 * pushMsgLog, which uploads one log record per send or receive.
 */
package com.bellatra.lrapp.helpService.onlineHelp;

import com.capgemini.app.api.RetrofitManager;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import android.view.View.OnClickListener;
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
import com.bellatra.lrapp.dialog.CommomOnebuttonDialog;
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
import com.bellatra.lrapp.utils.CommonUtils;
import com.bellatra.lrapp.utils.JsonUtils;
import com.bellatra.lrapp.utils.LogUtils;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.SPUtils;
import com.bellatra.lrapp.utils.StringUtil;
import com.bellatra.lrapp.utils.TimeUtil;
import com.bellatra.lrapp.utils.ToastUtils;
import com.tortavo.base.bean.ResponseData;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * All clicks from the input bar, the attachment panel and the picture, camera and location entries
 * go through the single onClick below, which switches on the view id.
 */
public class ChatActivity extends BaseActivity implements OnClickListener {
    /**
     * Preference key for the JSON of the last create-room reply. onCreate reads it with a
     * placeholder default, createChatRoom writes it on success and chatEnd removes it.
     */
    public static final String CCR = "CREATE_CHAT_RESPONSE";

    /**
     * 刷新消息
     */
    private static final int NEW_MSG = 11;
    /**
     * 初始化消息
     */
    private static final int HISTORY_MSG = 22;
    private Button btn_speak, btn_chat_emo, btn_chat_add, btn_chat_keyboard, btn_chat_voice, btn_chat_send;
    private EmoticonsEditText edit_user_comment;
    private LinearLayout layout_more, layout_add, layout_emo;
    private RecyclerView mListView;
    private ImageView mBackView;
    /**
     * Created lazily by getBackgroundHandler on its own HandlerThread, and its looper is quit in
     * onDestroy.
     */
    private Handler mBackgroundHandler;
    private ChatAdapter mChatAdapter;
    /**
     * The adapter's data. Entries are identified by msguuId, and addMsgToList refuses a uuid that
     * is already present.
     */
    private ArrayList<BmobMsg> personChats = new ArrayList<>();

    private BmobMsg message;
    /**
     * Request code for the Matisse picker result handled in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private TextView tv_picture;
    private TextView tv_camera;
    private TextView tv_location;

    /**
     * Stored in Type_c and sent as message_type. addMsgToList compares against these two strings
     * case-insensitively, and rows of any other type are not shown.
     */
    private String msgTypeText = "text";
    private String msgTypeImage = "image";
    public static final String DEFAULT_MSG = "0";
    public static final String USER_MSG = "1";
    /**
     * Passed to pushMsgLog as the log's message type. sendChatMsg always tags its logs with
     * SEND_MSG_SUCCESS and usersendChatMsg with SEND_MSG_FAIL, whatever the outcome. The outcome
     * itself travels in pushMsgLog's last argument.
     */
    public static final String SEND_MSG_SUCCESS = "0";
    public static final String SEND_MSG_FAIL = "1";
    /**
     * Status prefixes for isLocal. onCreate sets READ_LOCAL, createChatRoom sets
     * READ_LOCAL_UN_ONLY before its request, READ_LOCAL_UN_SUCCESS when any response arrives and
     * READ_LOCAL_UN_ERROR on failure.
     */
    public static final String READ_LOCAL_UN_SUCCESS = "1";
    public static final String READ_LOCAL = "0";
    public static final String READ_LOCAL_UN_ERROR = "2";
    public static final String READ_LOCAL_UN_ONLY = "3";


    /**
     * Holds a status prefix plus text appended with "# " separators, for example "1# <success
     * text># ChatID# <id>". pushMsgLog sends it in every log record.
     */
    public String isLocal;
    private String msgId_greetings = "msgId_greetings";
    /**
     * Marks the locally inserted welcome row. showNewMsg skips rows with this MsgId, so the
     * welcome text only appears through a full HISTORY_MSG rebuild.
     */
    private String msgId_welcome = "msgId_welcome";


    /**
     * Request code for the system camera, which writes its image to mOutFile.
     */
    public static final int TAKE_PHOTO = 222;

    private DbConfig mDbConfig;
    /**
     * Session values that are empty when absent. updateChatValue refreshes them from preferences,
     * and chatEnd resets them.
     */
    private String chatToken = "";
    private String chatInstanceUrl = "";
    private String chatId = "";
    private getChatTokenBean mChatTokenBean;
    private createChatRoomBean mChatRoomBean;

    /**
     * Reused for every analytics event, so the key receiveMsg is overwritten with each received
     * message.
     */
    private Map<String, Object> umMap = new HashMap<>();
    /**
     * Each entry is a one-key map from message content to the uuid of a row inserted as "sending".
     * saveMsg clears the whole list while processing received messages.
     */
    private ArrayList<HashMap<String, String>> sendingUuidList = new ArrayList<>();
    /**
     * Created by startTimer, then cancelled and set back to null by stopTimer so a later
     * startTimer builds a new Timer.
     */
    private Timer mTimer = null; // timer
    private boolean isPause = false;
    private boolean isStop = false;
    private TextView title;
    private ImageView  back;
    /**
     * Loading overlay. While it is visible, onBackPressed does nothing.
     */
    private LinearLayout ll_bar_loading;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_chat);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The first car's VIN is read from this object when a chat room is created.
        mCars = JLRApplication.getInstance().getCars();
        mDbConfig = DbInitialize.getDatabaseConfig();
        // Loads any stored session before the views are built, so the fields already hold the last
        // token, URL and chat id.
        updateChatValue();
        // The placeholder default is what pushMsgLog receives until a room reply has been stored
        // under CCR.
        createChatResponse = (String) SPUtils.get(this, CCR, "默认数据");
        isLocal = READ_LOCAL;

        // Order matters: initData uses views from initView, and its showHistoryMsg binds to
        // mChatAdapter, which initXListView creates. initData must therefore run last.
        initView();
        initBottomView();
        initXListView();
        initData();


    }

    private void initView() {
        mListView = (RecyclerView) findViewById(R.id.mListView);
        tv_picture = (TextView) findViewById(R.id.tv_picture);
        tv_camera = (TextView) findViewById(R.id.tv_camera);
        tv_location = (TextView) findViewById(R.id.tv_location);
        title = (TextView) findViewById(R.id.title);
        back = findViewById(R.id.back);
        ll_bar_loading = findViewById(R.id.ll_bar_loading);
    }

    private void initData() {
        tv_picture.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        tv_camera.setOnClickListener(this);
        title.setText("在线客服");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Stored messages are shown first. startChat then connects or reconnects, and the timer
        // begins polling one second later.
        showHistoryMsg();
        startChat();
        startTimer();

    }

    private void initBottomView() {

        layout_emo = (LinearLayout) findViewById(R.id.layout_emo);
        btn_chat_add = (Button) findViewById(R.id.btn_chat_add);
        btn_chat_emo = (Button) findViewById(R.id.btn_chat_emo);
        btn_chat_add.setOnClickListener(this);
        btn_chat_emo.setOnClickListener(this);

        btn_chat_keyboard = (Button) findViewById(R.id.btn_chat_keyboard);
        btn_chat_voice = (Button) findViewById(R.id.btn_chat_voice);
        btn_chat_voice.setOnClickListener(this);
        btn_chat_keyboard.setOnClickListener(this);

        btn_chat_send = (Button) findViewById(R.id.btn_chat_send);
        btn_chat_send.setOnClickListener(this);

        layout_more = (LinearLayout) findViewById(R.id.layout_more);
        layout_add = (LinearLayout) findViewById(R.id.layout_add);

        btn_speak = (Button) findViewById(R.id.btn_speak);
        edit_user_comment = (EmoticonsEditText) findViewById(R.id.edit_uss_comment);

        // Tapping the text field goes through onClick, which scrolls to the end and closes any
        // open panel.
        edit_user_comment.setOnClickListener(this);

        // 表情管理器
        ChatEmoji chatEmoji = new ChatEmoji(this, edit_user_comment);
        chatEmoji.initEmoView();

        // The send button appears as soon as there is text. It hides again on empty text only when
        // the voice button is not visible.
        edit_user_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    btn_chat_send.setVisibility(View.VISIBLE);
                } else {
                    if (btn_chat_voice.getVisibility() != View.VISIBLE) {
                        btn_chat_send.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Picks the first missing step. With no token it calls getChatToken, which then creates the
     * room. With a token but no chat id it creates the room. With both it goes to sendWelcomeMsg.
     * In each branch the overlay shown here is hidden by the callbacks that follow.
     */
    private void startChat() {
        // Reloads from preferences because earlier callbacks or other screens may have written
        // newer values.
        updateChatValue();
        Log.e("startChat", "1====");
        if (StringUtil.isEmpty(chatToken)) {
            Log.e("startChat", "2====chatToken:" + chatToken);
            ll_bar_loading.setVisibility(View.VISIBLE);
            getChatToken();
        } else if (StringUtil.isEmpty(chatId)) {
            LogUtils.verbose("=======startChat ==开始消息");
            Log.e("startChat", "3====");
            ll_bar_loading.setVisibility(View.VISIBLE);
            createChatRoom(chatToken, chatInstanceUrl);
        } else {
            ll_bar_loading.setVisibility(View.VISIBLE);
            sendWelcomeMsg();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_uss_comment) {
            // Scrolls to index getChildrenCount(0) - 1 of the adapter, so the newest row is
            // visible above the keyboard.
            mListView.smoothScrollToPosition(mChatAdapter.getChildrenCount(0) - 1);
            if (layout_more.getVisibility() == View.VISIBLE) {
                layout_add.setVisibility(View.GONE);
                layout_emo.setVisibility(View.GONE);
                layout_more.setVisibility(View.GONE);
            }
        } else if (id == R.id.btn_chat_emo) {
            // Emoji button: when the panel container is closed it opens with the emoji page; when
            // it is open, all three layouts are closed.
            if (layout_more.getVisibility() == View.GONE) {
                showEditState(true);
                if (layout_add.getVisibility() == View.VISIBLE) {
                    layout_add.setVisibility(View.GONE);
                }
                layout_more.setVisibility(View.VISIBLE);
                layout_emo.setVisibility(View.VISIBLE);
            } else {
                layout_add.setVisibility(View.GONE);
                layout_emo.setVisibility(View.GONE);
                layout_more.setVisibility(View.GONE);
            }
        } else if (id == R.id.btn_chat_add) {
            // Attachment button has three states: closed opens the attachment page, an open emoji
            // page is swapped for attachments, and an open attachment page is closed.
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
            // Voice mode replaces the text field with the speak button and hides the panel and
            // keyboard.
            edit_user_comment.setVisibility(View.GONE);
            layout_more.setVisibility(View.GONE);
            btn_speak.setVisibility(View.VISIBLE);
            hideSoftInputView();
        } else if (id == R.id.btn_chat_keyboard) {
            showEditState(false);
        } else if (id == R.id.btn_chat_send) {
            // Trims the text, so input that is only whitespace counts as empty and is cleared with
            // a toast.
            String msg = edit_user_comment.getText().toString().trim();
            if (StringUtil.isEmpty(msg)) {
                edit_user_comment.setText("");
                ShowToast("消息不能为空!");
                return;
            }
            if (!CommonUtils.isNetworkAvailable(this)){
                ShowToast("");
            }
            // The field is cleared before the async work. freshChatTokentoSend gets a new token
            // first, and only on a code-1 reply does userinputSendChatMsg insert and send the
            // text.
            edit_user_comment.setText("");
            freshChatTokentoSend(true,msgTypeText,msg,"");
        } else if (id == R.id.tv_camera) {
            // Needs CAMERA and READ_IMAGES. Without them selectImageFromCamera only requests the
            // permissions.
            selectImageFromCamera();
            cameraIsBack = true;
        } else if (id == R.id.tv_picture) {
            //相册
            cameraIsBack = true;
            autoObtainCameraPermission();
        }
    }

    /**
     * With isEmo true the panel stays open and the keyboard is hidden. With false the panel closes
     * and the keyboard is requested for the text field.
     */
    private void showEditState(boolean isEmo) {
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
     * 隐藏软键盘
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Acts only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and some view
        // has focus, because the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void ShowToast(String text) {
        // Uses the application context, so the toast does not hold a reference to this activity.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示软件盘
     */
    public void showSoftInputView() {
        // The counterpart check: the keyboard is shown only when the window's soft input mode is
        // SOFT_INPUT_STATE_HIDDEN and a view has focus.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(edit_user_comment, 0);
        }
    }


    public void getPicture() {
        // Opens the Matisse picker for images only, with up to three picks, counting badges and a
        // GIF size filter. The chosen paths come back in onActivityResult under
        // REQUEST_CODE_CHOOSE. Both listeners only log.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(false)
                .captureStrategy(
                        new CaptureStrategy(true, getPackageName() + ".fileprovider", "test"))
                .maxSelectable(3)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(List<Uri> uriList, List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Must run before showHistoryMsg, which binds data to and scrolls with mChatAdapter.
     */
    private void initXListView() {
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mChatAdapter = new ChatAdapter(this);
        mListView.setAdapter(mChatAdapter);
        initOrRefresh();
    }

    private void initOrRefresh() {
        // The only behaviour set here is a click on an image message, which opens a full-screen
        // preview of its URL. Clicks with an empty URL are ignored.
        mChatAdapter.setOnItemClickListener(new ChatAdapter.onItemClickListener() {
            @Override
            public void OnItemClick(View op, String bitmapUrl) {
                // 点击图片消息时预览大图
                if (StringUtil.isNotEmpty(bitmapUrl)) {
                    ImagePreview.getInstance()
                            .setContext(ChatActivity.this)
                            .setIndex(0)
                            .setImage(bitmapUrl)
                            .setShowDownButton(false)
                            .setErrorPlaceHolder(R.drawable.load_failed)
                            .start();
                }

            }
        });
    }

    /**
     * Set by selectImageFromCamera and read on the background thread in onActivityResult after the
     * camera returns.
     */
    private File mOutFile;

    private void selectImageFromCamera() {
        // Both permissions must already be granted. Otherwise both are requested with code 3 and
        // the camera is not opened on this click. The two request branches are identical.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, PermissionUtils.READ_IMAGES)
                        == PackageManager.PERMISSION_GRANTED) {
            //打开系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The file name is "chat_" plus a second-resolution timestamp plus ".png", so two
            // shots within the same second get the same name.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String time = sdf.format(curDate);

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                mOutFile = new File(PathUtils.getPhotoPath(), "chat_" + time + ".png");
                Uri uri = Uri.fromFile(mOutFile);
                // The camera gets a content URI from the FileProvider with authority package name
                // + ".fileprovider", the same authority used in getPicture's capture strategy.
                Uri fromFile = FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider", mOutFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fromFile);
                this.startActivityForResult(intent, TAKE_PHOTO);// 判断完成，启动相机程序，等待返回数据。
            } else {
                ToastUtils.showShort(this, "设备没有SD卡！");
            }

        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.CAMERA,
                                PermissionUtils.READ_IMAGES},
                        3);
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.CAMERA,
                                PermissionUtils.READ_IMAGES},
                        3);
            }

        }
    }


    /**
     * 拍照图片， 获得其文件路径
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including a cancelled camera or picker, returns before either branch.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == TAKE_PHOTO) {
            if (mOutFile == null) {
                Bitmap bitmap = (data != null && data.getExtras() != null) ? (Bitmap) data.getExtras().get("data") : null;
            } else {
                // With EXTRA_OUTPUT set, the camera writes the full image to mOutFile and may
                // still return an intent. The file is then read, compressed and uploaded off the main thread.
                getBackgroundHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_bar_loading.setVisibility(View.VISIBLE);
                            }
                        });
                        BitmapFactory.Options option = new BitmapFactory.Options();
                        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888. For example, a
                        // 4000x3000 photo decodes to about 24 MB instead of 48 MB.
                        option.inPreferredConfig = Bitmap.Config.RGB_565;   //默认是Bitmap.Config.ARGB_8888
                        // A sample size of 1 decodes at full resolution, and the size is reduced
                        // only by JPEG quality in compressImage.
                        option.inSampleSize = 1;
                        Bitmap bitmap = BitmapFactory.decodeFile(mOutFile.getAbsolutePath(), option);
                        // compressImage recycles the bitmap and writes a JPEG under
                        // PathUtils.getPhotoPath() using mOutFile's name.
                        File file = compressImage(bitmap, mOutFile.getName());
                        // The upload is started from the background thread, and the send itself
                        // happens later in uploadImage's callback.
                        uploadImage(file.getAbsolutePath(), 0);
                        cameraIsBack = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_bar_loading.setVisibility(View.GONE);
                            }
                        });
                    }
                });

            }


        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            // Each returned path is uploaded separately, so picking three images gives three
            // uploads and three image messages.
            List<String> mSelected = Matisse.obtainPathResult(data);

            // Each selected path is uploaded as returned in the result list.
            for (int i = 0; i < mSelected.size(); i++) {
                String rul = mSelected.get(i);
                Log.e("----------rul", rul);
                uploadImage(rul, i);
            }

        }
    }

    /**
     * Creates one HandlerThread named "background" on first use. Posted tasks run one at a time in
     * order on it, and onDestroy quits its looper.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread backgroundThread = new HandlerThread("background");
            backgroundThread.start();
            mBackgroundHandler = new Handler(backgroundThread.getLooper());
        }
        return mBackgroundHandler;
    }

    /**
     * The first BmobMsg argument is 1 for text and 0 for images. messageType is 2 for "In" rows
     * and 3 for "Out" rows, as chosen by addMsgToList. The check here only compares against the
     * last entry.
     */
    private void addTextMsg(String message, String timeSend, String msgStatus, int messageType, String msguuId) {
        BmobMsg obj = new BmobMsg(1, null, "", msgStatus, timeSend, message, messageType, msguuId);
        if (personChats != null && personChats.size() > 0) {
            if (personChats.get(personChats.size() - 1).getMsguuId().equals(obj.getMsguuId())) {
                return;
            }
        }
        personChats.add(obj);
    }

    private void addImgMsg(String bitmapUrl, String msgStatus, String timeSend, int messageType, String msguuId) {
        // Also kept in the field message. The input field is cleared even when the image comes
        // from history.
        message = new BmobMsg(0, null, bitmapUrl, msgStatus, timeSend, "", messageType, msguuId);
        if (personChats != null && personChats.size() > 0) {
            if (personChats.get(personChats.size() - 1).getMsguuId().equals(message.getMsguuId())) {
                return;
            }
        }
        personChats.add(message);
        edit_user_comment.setText("");

    }

    private boolean cameraIsBack = false;
    /**
     * Read by createChatRoom for the VIN of the first car.
     */
    private CarBean.CarBeanBig mCars;

    private void autoObtainCameraPermission() {

        // The album path checks WRITE_EXTERNAL_STORAGE, while the camera path checks
        // READ_MEDIA_IMAGES (READ_EXTERNAL_STORAGE before Android 13).
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            getPicture();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                //判断是否需要 向用户解释，为什么要申请该权限
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        3);
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        3);
            }
        }
    }

    /**
     * 创建聊天token
     */
    private void getChatToken() {

        // Sends the app login token to the backend, which replies with a chat access token and
        // instance URL.
        Call<getChatTokenBean> call = request.getChatToken(AppUtils.getToken());
        Log.e("getChatToken", "1====");
        call.enqueue(new Callback<getChatTokenBean>() {
            @Override
            public void onResponse(Call<getChatTokenBean> call, Response<getChatTokenBean> response) {
                // The overlay is hidden on any response, then shown again when room creation
                // follows.
                ll_bar_loading.setVisibility(View.GONE);
                try {
                    mChatTokenBean = response.body();
                    // An HTTP 401 whose error body carries code 402 logs the user out and stops
                    // here. Other 401 bodies fall through to the normal checks with a null body.
                    if (response.code() == 401) {
                        String errorStr = response.errorBody().string();
                        ResponseData mResponseData = new Gson().fromJson(errorStr, ResponseData.class);

                        if (mResponseData.getCode() == 402) {
                            JLRApplication.getInstance().loginOut(mResponseData.getMsg());
                            return;
                        }
                    }

                    if (mChatTokenBean != null) {
                        if (mChatTokenBean.getObj() != null) {
                            // Only a body with an obj and code 1 counts as success. The token and
                            // URL are stored, then passed straight to createChatRoom instead of
                            // being read back from the fields.
                            if (mChatTokenBean.getCode() == 1) {
                                LogUtils.verbose("创建聊天ChatToken成功");
                                LogUtils.verbose("=======getChatToken ==获取前token");
                                LogUtils.verbose("=======getChatToken ==获取后token");

                                SPUtils.put(ChatActivity.this, "ChatToken", mChatTokenBean.getObj().getAccessToken());
                                SPUtils.put(ChatActivity.this, "ChatInstanceUrl", mChatTokenBean.getObj().getInstanceUrl());
                                Log.e("getChatToken", "2====");
                                ll_bar_loading.setVisibility(View.VISIBLE);
                                createChatRoom(mChatTokenBean.getObj().getAccessToken(), mChatTokenBean.getObj().getInstanceUrl());
                            } else {
                                LogUtils.error("创建聊天ChatToken失败");
                            }
                        }

                    }


                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<getChatTokenBean> call, Throwable t) {
                LogUtils.error("创建聊天ChatToken失败1");
                ll_bar_loading.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Same token request as getChatToken, but on success it only stores the token and URL. With
     * isSendMsg true it reloads the fields and calls inputSendChatMsg. The timer calls it with
     * false; the greeting paths call it with true and chatName.
     */
    private void freshChatToken(final boolean isSendMsg, final String msgType, final String msgContent, final String msgId) {
        Log.e("freshChatToken", "1====isSendMsg:" + isSendMsg);
        Call<getChatTokenBean> call = request.getChatToken(AppUtils.getToken());
        call.enqueue(new Callback<getChatTokenBean>() {
            @Override
            public void onResponse(Call<getChatTokenBean> call, Response<getChatTokenBean> response) {
                ll_bar_loading.setVisibility(View.GONE);
                try {
                    mChatTokenBean = response.body();
                    if (response.code() == 401) {
                        String errorStr = response.errorBody().string();
                        ResponseData mResponseData = new Gson().fromJson(errorStr, ResponseData.class);

                        if (mResponseData.getCode() == 402) {
                            JLRApplication.getInstance().loginOut(mResponseData.getMsg());
                            return;
                        }
                    }

                    if (mChatTokenBean != null) {
                        if (mChatTokenBean.getObj() != null) {
                            if (mChatTokenBean.getCode() == 1) {
                                LogUtils.verbose("更新聊天ChatToken成功");
                                LogUtils.verbose("=======getChatToken ==获取前token");
                                LogUtils.verbose("=======freshChatToken ==获取后token");

                                SPUtils.put(ChatActivity.this, "ChatToken", mChatTokenBean.getObj().getAccessToken());
                                SPUtils.put(ChatActivity.this, "ChatInstanceUrl", mChatTokenBean.getObj().getInstanceUrl());
                                Log.e("freshChatToken", "4====isSendMsg:" + isSendMsg);
                                if (isSendMsg) {
                                    Log.e("freshChatToken", "4====isSendMsg:" + isSendMsg);
                                    // Reloads the fields from preferences so inputSendChatMsg uses
                                    // the token just stored, not the one read earlier.
                                    updateChatValue();
                                    inputSendChatMsg(msgType, msgContent, msgId);
                                }
                            } else {
                                LogUtils.error("更新聊天ChatToken失败");
                            }
                        }

                    }


                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<getChatTokenBean> call, Throwable t) {
                Log.e("freshChatToken", "2====isSendMsg:" + isSendMsg);
                LogUtils.error("更新聊天ChatToken失败1");
                ll_bar_loading.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Variant for user input. It sends through userinputSendChatMsg and never touches the loading
     * overlay. On failure or a non-1 code, nothing is inserted or sent, and the text cleared at
     * the click is not restored.
     */
    private void freshChatTokentoSend(final boolean isSendMsg, final String msgType, final String msgContent, final String msgId) {
        Log.e("freshChatToken", "1====isSendMsg:" + isSendMsg);
        Call<getChatTokenBean> call = request.getChatToken(AppUtils.getToken());
        call.enqueue(new Callback<getChatTokenBean>() {
            @Override
            public void onResponse(Call<getChatTokenBean> call, Response<getChatTokenBean> response) {

                try {
                    mChatTokenBean = response.body();
                    if (response.code() == 401) {
                        String errorStr = response.errorBody().string();
                        ResponseData mResponseData = new Gson().fromJson(errorStr, ResponseData.class);

                        if (mResponseData.getCode() == 402) {
                            JLRApplication.getInstance().loginOut(mResponseData.getMsg());
                            return;
                        }
                    }

                    if (mChatTokenBean != null) {
                        if (mChatTokenBean.getObj() != null) {
                            if (mChatTokenBean.getCode() == 1) {
                                LogUtils.verbose("更新聊天ChatToken成功");
                                LogUtils.verbose("=======getChatToken ==获取前token");
                                LogUtils.verbose("=======freshChatToken ==获取后token");

                                SPUtils.put(ChatActivity.this, "ChatToken", mChatTokenBean.getObj().getAccessToken());
                                SPUtils.put(ChatActivity.this, "ChatInstanceUrl", mChatTokenBean.getObj().getInstanceUrl());
                                Log.e("freshChatToken", "4====isSendMsg:" + isSendMsg);
                                if (isSendMsg) {
                                    Log.e("freshChatToken", "4====isSendMsg:" + isSendMsg);
                                    updateChatValue();
                                    userinputSendChatMsg(msgType, msgContent, msgId);
                                }
                            } else {
                                LogUtils.error("更新聊天ChatToken失败");
                            }
                        }

                    }


                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<getChatTokenBean> call, Throwable t) {
                Log.e("freshChatToken", "2====isSendMsg:" + isSendMsg);
                LogUtils.error("更新聊天ChatToken失败1");
            }
        });

    }

    /**
     * 创建聊天室
     *
     * @param chatToken
     * @param domain
     */
    private void createChatRoom(final String chatToken, final String domain) {
        createChatRoomBody body;
        //创建聊天室之前先缓存一个未接通的状态值
        isLocal = READ_LOCAL_UN_ONLY;
        Log.e("createChatRoom", "1====");
        // Rooms are created only under AppUtils.isNewLogin(). Otherwise the overlay is hidden and
        // no room exists, so the timer does nothing.
        if (AppUtils.isNewLogin()) {
            String Modelcode = "";
            try {
                // Any exception, such as an empty car list, leaves Modelcode as "" and the request
                // goes ahead without a VIN.
                if (mCars != null) {
                    Modelcode = mCars.getData().get(0).getVin();
                }
            } catch (Exception ex2) {

            }

            body = new createChatRoomBody("CSA", "request_chat", "admin", AppUtils.getNikeName(), "M", AppUtils.getMobileNo(), AppUtils.isLanAndJa() ? "L" : "J",
                    Modelcode);
            // Uses a service built for the instance URL, with the chat token as a Bearer header.
            Call<createChatRoomBean> call = ChatLogRetrofitManager.getService(domain).createChatRoom("Bearer " + chatToken, body);
            Log.e("createChatRoom", "2====");
            call.enqueue(new Callback<createChatRoomBean>() {

                @Override
                public void onResponse(Call<createChatRoomBean> call, Response<createChatRoomBean> response) {
                    //执行创建聊天后，更新返回值标识为联通
                    isLocal = READ_LOCAL_UN_SUCCESS;
                    createChatResponse = JsonUtils.parsingEntityToJsonStr(createChatRoomBean.class, response.body());
                    Log.e("ChatActivityMny# ", createChatResponse);
                    ll_bar_loading.setVisibility(View.GONE);
                    mChatRoomBean = response.body();
                    LogUtils.error(JsonUtils.parsingEntityToJsonStr(createChatRoomBean.class, mChatRoomBean));
                    // Code 0 means the room exists. The reply is stored under CCR and the chat id
                    // goes to preferences and the field. A welcome row is inserted as "Out",
                    // HISTORY_MSG redraws the list, and chatName is sent as the first user message
                    // through freshChatToken.
                    if (mChatRoomBean != null && mChatRoomBean.getCode() == 0) {
                        try {
                            // The room reply is kept under CCR, so later log uploads can include
                            // it after the activity is recreated.
                            SPUtils.put(ChatActivity.this, CCR, createChatResponse);
                            LogUtils.error("创建聊天房间成功");
                            SPUtils.put(ChatActivity.this, "ChatId", mChatRoomBean.getChat_id());
                            //创建房间成功后，本地Chat更新一次
                            chatId = mChatRoomBean.getChat_id();
                            isLocal += "# " + "创建聊天房间成功" + "# " + "ChatID# " + chatId;
                            Log.e("createChatRoom", "3====ChatId:" + mChatRoomBean.getChat_id());
                            //插入欢迎语
                            String createTime = DateUtils.getNowStringDate();
                            String room_chatId = mChatRoomBean.getChat_id();
                            String direction = "Out";

                            MsgEntity firstMsg = DbSession.generateMsgTabEntity(ChatUitls.getUUID(), room_chatId, domain, chatToken, createTime, direction,
                                    "您好！这里是示例官方在线客服，很高兴为你服务，有什么可以帮到您？", msgTypeText, "null", "success", msgId_welcome);
                            mDbConfig.msgDao().insertAll(firstMsg);

                            Message msg = new Message();
                            msg.what = HISTORY_MSG;
                            // showHistoryMsg reads ChatId from preferences, which is why it is
                            // stored above before this redraw is posted.
                            mNewMsgHander.sendMessage(msg);
                            freshChatToken(true, msgTypeText, chatName,msgId_greetings);

                        } catch (Exception E) {

                            //插入欢迎语最终失败标识
                            isLocal += "# " + "Catch Error #" + E.getMessage();
                            LogUtils.error("插入聊天欢迎语异常：" + E.getMessage());
                        }

                        List<MsgEntity> msgEntities = mDbConfig.msgDao().getAll();
                        msgEntities = mDbConfig.msgDao().queryMsgInChatId(mChatRoomBean.getChat_id());

                    } else {
                        // A refused room removes the stored token, so the next startChat fetches a
                        // new token before trying again.
                        SPUtils.remove(ChatActivity.this, "ChatToken");
                        LogUtils.error("创建聊天房间失败1");
                        isLocal += "# " + "创建聊天房间失败1" + " #";

                    }
                }

                @Override
                public void onFailure(Call<createChatRoomBean> call, Throwable t) {
                    ll_bar_loading.setVisibility(View.GONE);
                    // On transport failure isLocal is replaced, not appended, with the error
                    // prefix and the exception message.
                    isLocal = READ_LOCAL_UN_ERROR + "# " + "创建聊天房间失败2 # " + "FailureError #" + t.getMessage();
                    LogUtils.error("创建聊天房间失败2");
                    SPUtils.remove(ChatActivity.this, "ChatToken");
                }
            });
        } else {
            ll_bar_loading.setVisibility(View.GONE);
        }

    }

    /**
     * 插入和发送都一起执行
     *
     * @param msgType
     * @param msgContent
     * @param msgid
     */

    private void inputSendChatMsg(final String msgType, final String msgContent,
                                  String msgid) {
        // Closes the panel, writes the row as "In" with status "sending", and posts NEW_MSG before
        // the network call. The message therefore shows at once, whatever the send result.
        hideAllInputView();
        String msguuid = ChatUitls.getUUID();
        LogUtils.verbose("=======sendChatMsg ==发送消息插入");
        // insertMsg already adds the row to personChats, so the NEW_MSG below finds the uuid
        // present and only rebinds and scrolls.
        insertMsg(msguuid, chatToken, chatInstanceUrl, chatId, msgType, msgContent, "In", "sending", "");
        HashMap<String, String> uuid = new HashMap<>();
        uuid.put(msgContent, msguuid);
        sendingUuidList.add(uuid);
        //立刻发送刷新数据库请求
        Message msg = new Message();
        msg.what = NEW_MSG;
        msg.obj = msguuid;
        mNewMsgHander.sendMessage(msg);

        sendChatMsg(msgType, msgContent, msgid);
    }

    /**
     * 发送消息，body：
     * type	        send_message
     * chat_id	    聊天ID
     * message_type	text：文本消息; image：图片消息
     * message	    文本消息为文本；图片消息为图片URL
     */
    private void sendChatMsg(final String msgType, final String msgContent, String msgid) {
        Log.e("sendChatMsg", "1====isSendMsg:" + msgContent);

        try {
            final sendChatMsgBody body = new sendChatMsgBody("send_message", chatId, msgType, msgContent);
            LogUtils.verbose("=======sendChatMsg ==发送消息插入");

            Call<sendChatMsgBean> call = ChatLogRetrofitManager.getService(chatInstanceUrl)
                    .sendChatMsg("Bearer " + chatToken, body);
            // These two shared fields are read by pushMsgLog. When sends overlap, a later send can
            // overwrite them before an earlier reply is logged.
            sendMessageTime = String.valueOf(System.currentTimeMillis());
            call.enqueue(new Callback<sendChatMsgBean>() {

                @Override
                public void onResponse(Call<sendChatMsgBean> call, Response<sendChatMsgBean> response) {
                    reciverMessageTime = String.valueOf(System.currentTimeMillis());
                    pushMsgLog(createChatResponse, chatToken, JsonUtils.parsingEntityToJsonStr(sendChatMsgBody.class, body),
                            JsonUtils.parsingEntityToJsonStr(sendChatMsgBean.class, response.body()),
                            SEND_MSG_SUCCESS, "0");
                    Log.e("sendChatMsg", "3====response:" + String.valueOf(response.body()));
                    sendChatMsgBean mBean = response.body();
                    if (mBean != null) {
                        //请求发送 code == 1，说明客服全忙
                        if (mBean.getCode() == 1) {
                            ToastUtils.showShort(ChatActivity.this, "-客服全忙，请稍候-");
                        } else if (mBean.getCode() == 0) {
                            LogUtils.error("发送成功");
                            if (StringUtil.isNotEmpty(chatId)) {

                            }
                        } else if (mBean.getCode() == 5 || mBean.getCode() == 4) {
                            // 会话已过期
                            chatEnd();
                        } else {
                            LogUtils.error("发送失败");
                        }
                    } else {
                        LogUtils.error("发送失败");
                    }

                }

                @Override
                public void onFailure(Call<sendChatMsgBean> call, Throwable t) {
                    Log.e("sendChatMsg", "2====t:" + t.getMessage());
                    LogUtils.error("发送失败1");
                    // A transport failure is logged with the same SEND_MSG_SUCCESS tag as a
                    // success, and isSuccess "1" marks the failure.
                    pushMsgLog(createChatResponse, chatToken, JsonUtils.parsingEntityToJsonStr(sendChatMsgBody.class, body),
                            "发送失败" + "Error:" + t.getMessage(), SEND_MSG_SUCCESS, "1");


                }
            });
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 用户发送信息
     * @param msgType
     * @param msgContent
     * @param msgid
     */
    private void userinputSendChatMsg(final String msgType, final String msgContent,
                                  String msgid) {
        hideAllInputView();
        String msguuid = ChatUitls.getUUID();
        LogUtils.verbose("=======sendChatMsg ==发送消息插入");
        insertMsg(msguuid, chatToken, chatInstanceUrl, chatId, msgType, msgContent, "In", "sending", "");
        HashMap<String, String> uuid = new HashMap<>();
        uuid.put(msgContent, msguuid);
        sendingUuidList.add(uuid);
        //立刻发送刷新数据库请求
        Message msg = new Message();
        msg.what = NEW_MSG;
        msg.obj = msguuid;
        mNewMsgHander.sendMessage(msg);

        usersendChatMsg(msgType, msgContent, msgid);
    }

    /**
     * 用户发送信息
     * @param msgType
     * @param msgContent
     * @param msgid
     */
    private void usersendChatMsg(final String msgType, final String msgContent, String msgid) {
        Log.e("sendChatMsg", "1====isSendMsg:" + msgContent);
        try {
            final sendChatMsgBody body = new sendChatMsgBody("send_message", chatId, msgType, msgContent);
            LogUtils.verbose("=======sendChatMsg ==发送消息插入");

            Call<sendChatMsgBean> call = ChatLogRetrofitManager.getService(chatInstanceUrl)
                    .sendChatMsg("Bearer " + chatToken, body);
            sendMessageTime = String.valueOf(System.currentTimeMillis());
            call.enqueue(new Callback<sendChatMsgBean>() {

                @Override
                public void onResponse(Call<sendChatMsgBean> call, Response<sendChatMsgBean> response) {
                    reciverMessageTime = String.valueOf(System.currentTimeMillis());
                    pushMsgLog(createChatResponse, chatToken, JsonUtils.parsingEntityToJsonStr(sendChatMsgBody.class, body),
                            JsonUtils.parsingEntityToJsonStr(sendChatMsgBean.class, response.body()),
                            SEND_MSG_FAIL, "0");
                    Log.e("sendChatMsg", "3====response:" + String.valueOf(response.body()));
                    sendChatMsgBean mBean = response.body();
                    if (mBean != null) {
                        //请求发送 code == 1，说明客服全忙
                        if (mBean.getCode() == 1) {
                            ToastUtils.showShort(ChatActivity.this, "-客服全忙，请稍候-");
                        } else if (mBean.getCode() == 0) {
                            LogUtils.error("发送成功");
                            if (StringUtil.isNotEmpty(chatId)) {

                            }
                        } else if (mBean.getCode() == 4) {
                            showDialogChatTimeOut("当前会话已过期");
                        } else if (mBean.getCode() == 5) {
                            showDialogChatTimeOut("当前会话已过期");

                        }
                    }

                }

                @Override
                public void onFailure(Call<sendChatMsgBean> call, Throwable t) {
                    pushMsgLog(createChatResponse, chatToken, JsonUtils.parsingEntityToJsonStr(sendChatMsgBody.class, body),
                            "发送失败" + t.getMessage(), SEND_MSG_FAIL, "1");
                    Log.e("sendChatMsg", "2====t:" + t.getMessage());

                    //发送失败，隔一个轮询周期后重新发送
                    mNewMsgHander.postDelayed(() -> usersendChatMsg(msgType, msgContent, msgid), period);
                    LogUtils.error("发送失败1");


                }
            });
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 拉取聊天消息
     *
     * @param chatToken
     * @param domain
     * @param chat_id
     * @param message_id 上次收到的消息名称
     * @param isPolling  为 true 时按 message_id 获取之后的消息
     */
    private synchronized void receiveChatMsg(final String chatToken, final String domain, final String chat_id,
                                             String message_id, final boolean isPolling) {
        LogUtils.error("domain=" + domain + "  message_id=" + message_id + "   isPolling=" + isPolling);

        Call<receiveChatMsgBean> call;
        // With isPolling true the service's receiveChatMsg is called with message_id, the stored
        // name of the last message seen. With false, pollingReceiveChatMsg is called with just the
        // chat id. refreshHistoryMsg picks true when the chat already has stored rows.
        if (isPolling) {
            Log.e("receiveChatMsg", "1====message_id" + message_id);
            call = ChatLogRetrofitManager.getService(domain).receiveChatMsg("Bearer " + chatToken, chat_id, message_id);
        } else {
            Log.e("receiveChatMsg", "2====");
            call = ChatLogRetrofitManager.getService(domain).pollingReceiveChatMsg("Bearer " + chatToken, chat_id);
        }
        call.enqueue(new Callback<receiveChatMsgBean>() {

            @Override
            public void onResponse(Call<receiveChatMsgBean> call, Response<receiveChatMsgBean> response) {
                String jsonStr = JsonUtils.parsingEntityToJsonStr(receiveChatMsgBean.class, response.body());


                receiveChatMsgBean resultMsg = response.body();
                if (resultMsg == null) {
                    try {
                        String errorString = response.errorBody().string();
                        if (errorString.contains("errorCode")){

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An empty or missing reply ends here, and the stored cursor is left unchanged.
                if (resultMsg != null && resultMsg.getChat_msgs().size() > 0) {
                    for (int i = 0; i < resultMsg.getChat_msgs().size(); i++) {
                        receiveChatMsgBean.ChatMsgBean receiveMsg = resultMsg.getChat_msgs().get(i);
                        // Only "Out" messages are logged and reported to analytics. The logged
                        // text is the chat id, a space, the created-time text and the message.
                        if (receiveMsg.getDirection__c().equalsIgnoreCase("Out")) {
                            final sendChatMsgBody body = new sendChatMsgBody("receive_message", chatId, msgTypeText,
                                    chatId + " " + receiveMsg.getCreated_Time_Text__c() + receiveMsg.getMessage__c());
                            pushMsgLog(createChatResponse, chatToken, JsonUtils.parsingEntityToJsonStr(sendChatMsgBody.class, body),
                                    null, SEND_MSG_SUCCESS, "0");

                            //上报收到的消息
                            umMap.put("receiveMsg", receiveMsg.getCreated_Time_Text__c() + receiveMsg.getMessage__c());

                            MobclickAgent.onEventObject(ChatActivity.this, "receive_msg", umMap);
                        }
                    }
                    //接受到消息后，更新返回值
                    ArrayList<receiveChatMsgBean.ChatMsgBean> chat_msgs = resultMsg.getChat_msgs();
                    // The name of the last message in the reply becomes the cursor passed as
                    // message_id on the next poll.
                    SPUtils.put(ChatActivity.this, "ChatMsgName", chat_msgs.get(chat_msgs.size() - 1).getName());
                    ArrayList<receiveChatMsgBean.ChatMsgBean> needMsg = new ArrayList<>();
                    saveMsg(chat_msgs, chat_id, domain, chatToken);
                }
            }

            @Override
            public void onFailure(Call<receiveChatMsgBean> call, Throwable t) {
                LogUtils.error("刷新消息onFailure：" + t.getMessage());
            }


        });
    }

    private void showDialogChatTimeOut(String content) {
        // The dialog's confirm button dismisses the dialog and closes the chat screen. The session
        // in preferences is left in place.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.dialog, content, new OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog1) {
                dialog1.dismiss();
                finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * Stores only "Out" messages, each with a fresh uuid, status "success" and the server id in
     * MsgId, then posts one NEW_MSG per row. A fresh uuid means addMsgToList cannot match a
     * message delivered twice, so avoiding repeats depends on the ChatMsgName cursor.
     */
    private synchronized void saveMsg(ArrayList<receiveChatMsgBean.ChatMsgBean> chat_msgs,
                                      String chat_id, String domain, String chatToken) {
        try {
            Log.e("saveMsg", "1====");
            for (int i = 0; i < chat_msgs.size(); i++) {
                receiveChatMsgBean.ChatMsgBean bean = chat_msgs.get(i);
                List<MsgEntity> msgEntities = mDbConfig.msgDao().getAll();
                // Cleared once for every received message, so pending entries recorded by the send
                // paths do not survive a poll that returns messages.
                sendingUuidList.clear();

                Log.e("saveMsg", "3====");

                {
                    String msguuid = ChatUitls.getUUID();
                    if (bean.getDirection__c().equals("Out")) {

                        insertMsg(msguuid, chatToken, domain, chat_id, bean.getType__c(), bean.getMessage__c()
                                , bean.getDirection__c(), "success", bean.getId());
                        Message msg = new Message();
                        msg.what = NEW_MSG;
                        msg.obj = msguuid;
                        mNewMsgHander.sendMessage(msg);
                    }
                }

            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    public void uploadImage(String uri, final int i) {
        // Without a new-style login the upload is refused with a toast, and the image is dropped.
        if (!AppUtils.isNewLogin()) {
            ToastUtils.normal("系统获取登录信息失败，请重新登录");
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Authorization", AppUtils.getLoginToken());
        LogUtils.error("userid" + AppUtils.getUserId());
        Map<String, String> params = new HashMap<>();
        params.put("fileType", "avatar");


        File file = new File(uri);
        LogUtils.error("file.length=" + file.length());


        // Posts the file as form part "file" with the fixed name messenger_01.png and fileType
        // avatar. The login token goes in the Authorization header.
        OkHttpUtils.post()//
                .addFile("file", "messenger_01.png", file)//
                .url(RetrofitManager.getBaseUrl() + "api/core/file/uploadFile")
                .headers(headers)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        ToastUtils.normal("图片地址解析出错");
                        LogUtils.error("发送图片失败1" + " e=" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonObject result = JsonUtils.init(response);
                        int rMode = JsonUtils.getJsonElementInt(result, "code");
                        // Code 1 means the upload worked, and the reply's msg field is used as the
                        // image message content. It is sent through freshChatTokentoSend, so the
                        // message is refreshed and inserted like typed text.
                        if (rMode == 1) {
                            LogUtils.error("发送图片成功1");
                            String msg = JsonUtils.getJsonElement(result, "msg");
                            freshChatTokentoSend(true, msgTypeImage, msg, "");
                        } else {
                            LogUtils.error("发送图片失败😃");
                        }
                    }

                });
    }

    private void showHistoryMsg() {
        try {


            // Also overwrites the chatId field with the stored value.
            chatId = (String) SPUtils.get(ChatActivity.this, "ChatId", "");
            if (StringUtil.isNotEmpty(chatId)) {
                List<MsgEntity> chatHistoryMsg = mDbConfig.msgDao().queryMsgInChatId(chatId);
                // The list is cleared before the query result is checked. With no stored rows it
                // stays empty and the adapter is not rebound.
                personChats.clear();
                if ((chatHistoryMsg != null) && !chatHistoryMsg.isEmpty()) {
                    for (int i = 0; i < chatHistoryMsg.size(); i++) {
                        MsgEntity mMsgEntity = chatHistoryMsg.get(i);
                        addMsgToList(mMsgEntity);
                    }
                    mChatAdapter.bindData(personChats);
                    mListView.smoothScrollToPosition(mChatAdapter.getChildrenCount(0) - 1);
                    mChatAdapter.notifyDataChanged();
                }
            }
        } catch (Exception S) {
            LogUtils.error(S.getMessage());
        }
    }

    private void showNewMsg(String msguuid) {
        try {


            if (StringUtil.isNotEmpty(msguuid)) {
                final MsgEntity msgByMsgUUID = mDbConfig.msgDao().queryMsguuid(msguuid);

                if (msgByMsgUUID != null) {
                    // Welcome rows are skipped here and only shown through showHistoryMsg. A uuid
                    // with no row, as posted by sendNewMsg, just rebinds and scrolls.
                    if (!msgByMsgUUID.MsgId.equalsIgnoreCase(msgId_welcome)) {
                        addMsgToList(msgByMsgUUID);
                    }
                }

                mChatAdapter.bindData(personChats);
                mListView.smoothScrollToPosition(mChatAdapter.getChildrenCount(0) - 1);
                mChatAdapter.notifyDataChanged();
            }
        } catch (Exception S) {
            LogUtils.error("显示新接收的消息异常:" + S.getMessage());
        }
    }


    private String sendMessageTime;
    private String reciverMessageTime;


    /**
     * Used when a room already exists. If the type from StartActivity is set and differs from the
     * stored "chatType", the type is saved, a welcome row is added and chatName is sent. Otherwise
     * only chatName is sent. Example: stored "A", opened with "B", gives a welcome and saves "B";
     * reopening with "B" only sends the name.
     */
    private void sendWelcomeMsg() {

        Log.e("sendWelcomeMsg", "1====");
        String chatTypeSp = (String) SPUtils.get(this, "chatType", "");

        if (StringUtil.isNotEmpty(mChatType) && !mChatType.equals(chatTypeSp)) {
            Log.e("sendWelcomeMsg", "2====");
            SPUtils.put(ChatActivity.this, "chatType", mChatType);
            String createTime = DateUtils.getNowStringDate();
            String room_chatId = chatId;
            String uuid = ChatUitls.getUUID();
            LogUtils.verbose("=======sendWelcomeMsg ==发送欢迎语");
            MsgEntity secondMsg = DbSession.generateMsgTabEntity(uuid, room_chatId, chatInstanceUrl, chatToken, createTime, "Out",
                    "您好！这里是示例官方在线客服，很高兴为你服务，有什么可以帮到您？", msgTypeText, "null", "success", msgId_welcome);
            mDbConfig.msgDao().insertAll(secondMsg);
            Message msg = new Message();
            msg.what = HISTORY_MSG;
            mNewMsgHander.sendMessage(msg);
            sendNewMsg();
        } else {
            freshChatToken(true, msgTypeText, chatName, msgId_greetings);
        }
    }

    /**
     * Sends chatName after a token refresh. The NEW_MSG carries a fresh uuid that matches no row,
     * so showNewMsg only rebinds the list and scrolls.
     */
    private void sendNewMsg() {
        Log.e("sendNewMsg", "2====");
        freshChatToken(true, msgTypeText, chatName,msgId_greetings);

        Message msg = new Message();
        msg.what = NEW_MSG;
        msg.obj = ChatUitls.getUUID();
        mNewMsgHander.sendMessage(msg);
    }


    /**
     * Created with the no-argument Handler constructor while the activity is built, so it is bound
     * to the main looper. It also carries the timer's polls and the send retries.
     */
    private Handler mNewMsgHander = new Handler() {
        @Override
        public void handleMessage(Message mm) {
            super.handleMessage(mm);
            switch (mm.what) {
                case NEW_MSG:
                    if (mm.obj != null) {
                        String msguuid = (String) mm.obj;
                        showNewMsg(msguuid);
                    }
                    break;

                case HISTORY_MSG:
                    showHistoryMsg();
                    break;
            }
        }
    };

    /**
     * 更新消息发送状态
     *
     * @param msguuid   msg uuid
     * @param msgIndex  消息位置
     * @param msgStatus sending, success , fail
     */

    private void upateMsgStatus(String msguuid, int msgIndex, String msgStatus) {
        try {


            if (StringUtil.isNotEmpty(msguuid) && StringUtil.isNotEmpty(msgStatus)) {
                mDbConfig.msgDao().updateMsgStatus(msguuid, msgStatus);
                personChats.get(msgIndex).setMsgStatus(msgStatus);
                mChatAdapter.bindData(personChats);
                mChatAdapter.notifyDataChanged();
            }
        } catch (Exception S) {
            LogUtils.error("更新消息状态:" + S.getMessage());
        }
    }

    /**
     * @param msguuid    主键uuid
     * @param chatToken  token
     * @param domain     域名
     * @param chat_id    聊天室
     * @param msgType    消息类型
     * @param msgContent 内容
     * @param inOrOut    消息进出以通用返回类型为参照
     * @param msg_status 消息状态
     * @param msgid      消息ID

     */
    private void insertMsg(String msguuid, String chatToken, String domain, String chat_id,
                           String msgType, String msgContent, String inOrOut, String msg_status, String msgid) {
        try {
            MsgEntity entity = new MsgEntity();
            entity.MsgUUID = msguuid;
            entity.ChatToken = chatToken;
            entity.ChatInstanceUrl = domain;
            entity.ChatId = chat_id;
            entity.Type_c = msgType;
            entity.Direction_c = inOrOut;
            entity.Message_c = msgContent;
            entity.MsgStatus = msg_status;
            entity.MsgId = msgid;
            entity.CreateTime = DateUtils.getNowStringDate();

            addMsgToList(entity);

            mDbConfig.msgDao().insertAll(entity);
        } catch (Exception s) {
            LogUtils.error("插入一条消息异常:" + s.getMessage());

        }
    }

    /**
     * Scans the whole list for the uuid first. "In" maps to messageType 2 and anything else to 3.
     * Text rows get status "success" and image rows "sending", and rows of other types are not
     * added.
     */
    private void addMsgToList(MsgEntity entity) {
        for (int i = 0; i < personChats.size(); i++) {
            if (personChats.get(i).getMsguuId().equals(entity.MsgUUID)) {
                return;
            }

        }
        if (entity.Direction_c.equalsIgnoreCase("In")) {
            if (entity.Type_c.equalsIgnoreCase(msgTypeText)) {
                addTextMsg(entity.Message_c, entity.CreateTime, "success", 2, entity.MsgUUID);
            } else if (entity.Type_c.equalsIgnoreCase(msgTypeImage)) {
                addImgMsg(entity.Message_c, "sending", entity.CreateTime, 2, entity.MsgUUID);
            }
        } else {
            if (entity.Type_c.equalsIgnoreCase(msgTypeText)) {
                addTextMsg(entity.Message_c, entity.CreateTime, "success", 3, entity.MsgUUID);
            } else if (entity.Type_c.equalsIgnoreCase(msgTypeImage)) {
                addImgMsg(entity.Message_c, "sending", entity.CreateTime, 3, entity.MsgUUID);
            }
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss". Today's dates show only the time on a 12-hour clock; other
     * days show abbreviated date and time.
     */
    public String formatChatDate(String dateStr) {
        long dateMill = TimeUtil.stringToLong(dateStr, "yyyy-MM-dd HH:mm:ss");
        boolean today = android.text.format.DateUtils.isToday(dateMill);
        if (today) {
            return android.text.format.DateUtils.formatDateTime(this, dateMill,
                    android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_12HOUR);
        } else {
            return android.text.format.DateUtils.formatDateTime(this, dateMill,
                    android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE
                            | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
        }
    }


    /**
     * Static fields set by StartActivity before the launch, so every later instance reads the last
     * values until another launch replaces them.
     */
    private static String mChatType;
    private static String chatName;
    private static WebViewShowActivity sWebViewShowActivity;

    // 解析传入的会话类型与名称后打开聊天页
    public static void StartActivity(String chatjson, Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, PermissionUtils.READ_IMAGES)
                        == PackageManager.PERMISSION_GRANTED) {

            sWebViewShowActivity = (WebViewShowActivity) activity;

            JsonObject asJsonObject = JsonUtils.init(chatjson);
            mChatType = JsonUtils.getJsonElement(asJsonObject, "type");
            chatName = JsonUtils.getJsonElement(asJsonObject, "name");

            activity.startActivity(new Intent(activity, ChatActivity.class));
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{
                            Manifest.permission.CAMERA,
                            PermissionUtils.READ_IMAGES},
                    3);
        }

    }

    /**
     * Encodes the bitmap as JPEG, starting at quality 100 and dropping by 10 while the result
     * exceeds 2048 KB. Integer division lets 2,097,152 bytes pass and 2,098,176 continue. For
     * example, 3 MB at 100, 2.5 MB at 90 and 1.9 MB at 80 stops at 80. The bitmap is recycled, so
     * callers must not use it afterwards.
     */
    public static File compressImage(Bitmap mbitmap, String pathName) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        mbitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        LogUtils.error("file压缩前：" + baos.size());
        // 循环判断如果压缩后图片是否大于2MB,大于继续压缩
        while (baos.toByteArray().length / 1024 > 2048) {
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            mbitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // 将压缩后的图片保存到baos中
            LogUtils.error("file压缩后：" + (long) baos.toByteArray().length);

        }
        // 格式化时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间

        //存储图片
        File file = new File(PathUtils.getPhotoPath(), pathName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);//指定路径

            try {
                out.write(baos.toByteArray());
                //写入
                out.flush();
                out.close();
            } catch (IOException e) {
                LogUtils.error(e.getMessage());
                e.printStackTrace();
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.error(e.getMessage());
                }
            }
        } catch (FileNotFoundException e) {
            LogUtils.error(e.getMessage());
            e.printStackTrace();
        }

        ChatActivity.recycleBitmap(mbitmap);

        return file;
    }

    /**
     * Skips null and already-recycled bitmaps, so it can be called more than once on the same
     * bitmap.
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    /**
     * 清除本地聊天信息
     */
    private void cleanChat() {
        SPUtils.remove(JLRApplication.getInstance(), "ChatToken");
        SPUtils.remove(JLRApplication.getInstance(), "ChatInstanceUrl");
        SPUtils.remove(JLRApplication.getInstance(), "ChatId");
    }

    /**
     * 结束聊天，清除本地会话信息
     */
    public void chatEnd() {
        SPUtils.remove(JLRApplication.getInstance(), CCR);
        createChatResponse = "";
        cleanChat();
        chatToken = "";
        chatInstanceUrl = "";
        chatId = "";
    }

    private void chatExpired() {
        // Both buttons run the same listener, because confirm is not checked. It removes the token
        // and "lastMsg", then goes back.
        CommomOnebuttonDialog commomOnebuttonDialog = new CommomOnebuttonDialog(this, R.style.dialog,
                "\nOops!会话已过期", null, new CommomOnebuttonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog,
                                boolean confirm) {

                SPUtils.remove(ChatActivity.this, "ChatToken");
                SPUtils.remove(ChatActivity.this, "lastMsg");
                onBackPressed();
                dialog.dismiss();

            }
        }).setPositiveButton("重新连接").setNegativeButton("取消")
                .setTitle("温馨提示");

        commomOnebuttonDialog.show();
    }


    /**
     * Polling starts 1 s after startTimer and repeats every 8 s. Ticks fire on the Timer's own
     * thread and post the poll to the main thread.
     */
    private static int delay = 1000; // 1 秒后开始
    /**
     * Also used by usersendChatMsg as the delay before retrying a failed send.
     */
    private static int period = 8000; // 每 8 秒执行一次
    /**
     * Static, so the tick count is shared across instances. stopTimer resets it to zero.
     */
    private static int count = 0;


    /**
     * Timer.schedule with a period repeats with fixed delay. Each call adds another task, so
     * calling this twice on one Timer would poll twice per period.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The tick itself runs on the Timer thread, and polling work is posted to the
                // main-thread handler.
                mNewMsgHander.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshHistoryMsg();
                    }
                });
                count++;
                LogUtils.error("定时器" + count);
            }
        }, delay, period);
    }

    /**
     * Runs on the main thread, posted by every timer tick. It reloads the stored session, refreshes the chat
     * token without sending, and polls for messages. Nothing happens until a chat id is stored.
     */
    private void refreshHistoryMsg() {
        try {


            updateChatValue();
            if (StringUtil.isNotEmpty(chatId)) {
                // The token refresh is asynchronous. This poll uses the token read just above, and
                // the refreshed one is picked up on the next tick.
                freshChatToken(false, "", "", "");
                List<MsgEntity> chatHistoryMsg = mDbConfig.msgDao().queryMsgInChatId(chatId);
                String chatMsgName = (String) SPUtils.get(this, "ChatMsgName", "");
                // With stored rows for the chat, only messages after the ChatMsgName cursor are
                // requested. With none, the full fetch is used.
                if (chatHistoryMsg != null && chatHistoryMsg.size() > 0) {
                    LogUtils.verbose("=======refreshHistoryMsg ==获取历史消息");
                    receiveChatMsg(chatToken, chatInstanceUrl, chatId, chatMsgName, true);
                } else {
                    LogUtils.verbose("=======refreshHistoryMsg ==获取历史消息");
                    receiveChatMsg(chatToken, chatInstanceUrl, chatId, "", false);
                }
            }
        } catch (Exception e) {
            LogUtils.error("refreshHistoryMsg 可能查询数据库消息异常了：" + e.getMessage());
        }
    }

    /**
     * Each missing key yields "", which the callers treat as absent.
     */
    private void updateChatValue() {
        chatToken = (String) SPUtils.get(ChatActivity.this, "ChatToken", "");
        chatInstanceUrl = (String) SPUtils.get(ChatActivity.this, "ChatInstanceUrl", "");
        chatId = (String) SPUtils.get(ChatActivity.this, "ChatId", "");
    }

    /*******************
     * Push Msg
     ************************/
    private String TAG = ChatActivity.class.getName();
    private String createChatResponse = null;


    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            LogUtils.error("定时器已停止");
        }
        count = 0;
    }

    @Override
    protected void onDestroy() {
        // Stops polling first. quitSafely then lets the background thread finish tasks already due
        // before its looper ends.
        stopTimer();
        LogUtils.error("chatactivity onDestroy");
        if (mBackgroundHandler != null) {
            mBackgroundHandler.getLooper().quitSafely();
            mBackgroundHandler = null;
        }
        super.onDestroy();
    }

    public void hideAllInputView() {
        // Hides only the layout_more container. The emoji and attachment layouts keep their own
        // visibility for the next opening.
        layout_more.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while loading. It first closes an open panel, and otherwise hands the
        // chat id to ChatNet with the launching screen. super is not called here, so this method
        // itself does not close the activity.
        if (ll_bar_loading.getVisibility() == View.GONE) {
            if (layout_more.getVisibility() == View.VISIBLE) {
                hideAllInputView();
            } else {
                ChatNet chatNet = new ChatNet(this, sWebViewShowActivity);
                chatNet.getSurveySubjectContestId(chatId);
            }
        }
    }


    /**
     * 上传聊天日志
     *
     * @param createChatResponse
     * @param chatToken
     * @param sendMsg
     * @param requestMsg
     */

    private void pushMsgLog(String createChatResponse, String chatToken, String sendMsg, String requestMsg, String msgType, String isSuccess) {
        // Builds one log record from the given send and reply text plus the shared isLocal and
        // timestamp fields. It uploads the record on an IO thread and ignores the result.
        TblImChatLog msgLogs = new TblImChatLog();
        msgLogs.setMobileNo(AppUtils.getMobileNo());
        msgLogs.setBrandType("APP02");
        msgLogs.setPlatformType("Android");
        msgLogs.setCreateChatMessage("");
        msgLogs.setChatToken(chatToken);
        msgLogs.setSendMessage(sendMsg);
        msgLogs.setReturnMessage(requestMsg);
        msgLogs.setMessageType(msgType);
        msgLogs.setSendResult(isSuccess);
        msgLogs.setChatInfoIsLocal(isLocal);
        msgLogs.setSendMessageTime(sendMessageTime);
        msgLogs.setReturnMessageTime(reciverMessageTime);
        Log.e(TAG, "# Push Message : " + JsonUtils.parsingEntityToJsonStr(TblImChatLog.class, msgLogs));

        Log.e(TAG, "# Push Message IsLocal : " + isLocal);
        ChatLogRetrofitManager.getService(RetrofitManager.getBaseUrl()).pushMsgLog(msgLogs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();


    }


}
