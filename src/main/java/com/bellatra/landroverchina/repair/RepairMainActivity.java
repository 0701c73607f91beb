/*
 * Runs a repair-service chat screen: on start it fetches the user's first chat room, that room's
 * token and its message history, then re-polls the history every 3 seconds. The user can send
 * text, emoji, camera photos, album images, recorded videos and hold-to-talk voice notes. Each
 * outgoing message is added to the shared adapter at once, and its send state is set later from a
 * request callback or from a MessageHandler message whose code picks the kind. A send attempted
 * before the first history load succeeds is stored in mediaType, and sendPendingMedia dispatches
 * it once loadChatHistory gets a code-0 response.
 */
package com.bellatra.landroverchina.repair;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.model.ChatMessage;
import com.bellatra.landroverchina.commonlib.net.HttpTask;
import com.bellatra.landroverchina.commonlib.net.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.net.ImageLoader;
import com.bellatra.landroverchina.commonlib.net.ImageUploadTask;
import com.bellatra.landroverchina.commonlib.net.LoadingDialog;
import com.bellatra.landroverchina.commonlib.net.RequestTask;
import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.custom.CirclePageIndicator;
import com.bellatra.landroverchina.custom.EmojiUtils;
import com.bellatra.landroverchina.custom.FaceGridAdapter;
import com.bellatra.landroverchina.custom.FacePagerAdapter;
import com.bellatra.landroverchina.custom.FileUtils;
import com.bellatra.landroverchina.custom.JazzyViewPager;
import com.bellatra.landroverchina.custom.JazzyViewPager.TransitionEffect;
import com.bellatra.landroverchina.custom.MessageAdapter;
import com.bellatra.landroverchina.custom.TimeFormatter;
import com.bellatra.landroverchina.custom.VoiceRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is the listener for its own views and for EasyPermissions results. onClick and
 * onTouch dispatch on the view id, and the permission callbacks dispatch on the request code.
 */
public class RepairMainActivity extends BaseActivity
        implements View.OnClickListener,
        View.OnTouchListener,
        ActionCallback,
        EasyPermissions.PermissionCallbacks {

    /**
     * Read from CustomApplication in onCreate before initViews runs. Every send, every request URL
     * and parseChatMessage read "userid" from it, so it must be set before any of them run.
     */
    private JSONObject userInfo = null;
    /**
     * Static, so the single adapter is reached through the class name inside MessageHandler.
     * initViews replaces it, and whichever instance ran initViews last owns it.
     */
    private static MessageAdapter messageAdapter;
    /**
     * 1 means idle and 2 means a hold-to-talk recording is in progress. onTouch starts a recording
     * only on ACTION_DOWN in state 1 and finishes only on ACTION_UP in state 2, so repeated downs
     * or ups do not start or stop twice.
     */
    private int recordState = 1;

    /**
     * Comes from voiceRecorder.createFilePath at each start. sendAudioMessage uses its last path
     * segment as the message content and uploads the full path.
     */
    private String audioPath;
    //录音声音
    private long recordStartTime;
    /**
     * Wall-clock milliseconds taken at press and release. Only their difference is used, to derive
     * voiceLength in onTouch.
     */
    private long recordEndTime;
    /**
     * Set to 0 at each start and raised by one per tick of ElapsedTimeTask on the executor thread.
     * It feeds the on-screen timer only, not voiceLength.
     */
    private int recordSeconds = 0;

    private VoiceRecorder voiceRecorder;


    /**
     * Created lazily in startVoiceRecording, then shut down and set to null in stopVoiceRecording,
     * so every recording gets a fresh executor.
     */
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Created at field initialisation on the UI thread. It runs the 300 ms volume polling and the
     * 500 ms hint delays used during recording.
     */
    private Handler handler = new Handler();

    //录音cancle标示
    private boolean recordCancelled = false;
    // 麦克风不可用标示
    private boolean recordError;
    //语音录制的播放时间
    private int voiceLength;

    private EditText messageInput;
    private ImageButton messageModeButton;
    private ListView messageList;
    private Button sendButton;
    private Button affixButton;
    private LinearLayout affixMenuLayout;
    private ImageButton voiceModeButton;
    private View voiceInputLayout;
    private View textInputLayout;
    private TextView pressVoiceView;
    private ImageView albumView;
    private ImageView takePictureView;
    private ImageView shippingView;

    private View recordPopup;
    private RelativeLayout recordingHintLayout;
    private LinearLayout tooShortHintLayout;
    private TextView recordTimeText;
    private ImageView volumeImage;
    /**
     * Stays null until fetchChatRoom receives a non-empty room list. sendChatMessage,
     * fetchChatToken and every new ChatMessage use it.
     */
    private String chatRoomId = null;

    /**
     * Cleared only by a loadChatHistory response with code 0. While it is true, each send path
     * stores its kind in mediaType and triggers a history load instead of sending, and the poller
     * does nothing.
     */
    private boolean isFirstLoad = true;
    /**
     * Holds "text", "image", "video" or "record", and sendPendingMedia reads and clears it. It
     * holds one pending send only, so a second deferred send before the load completes replaces
     * the first.
     */
    private String mediaType;
    /**
     * Set before the camera or video intent starts, or to the copy of a picked image, so
     * onActivityResult and the send methods can read the file after the other activity returns.
     */
    private String mediaPath;
    private int pendingCount = 0;
    /**
     * The MessageHandler instance created in initViews. It is passed to the adapter and to the
     * image load and upload parameters, and fetchChatRoom also posts to it.
     */
    private Handler messageHandler = null;

    private Activity activity;
    /**
     * Only MessageHandler case 1 dismisses this dialog.
     */
    LoadingDialog loadingDialog = null;
    /**
     * The list handed to MessageAdapter when it is built.
     */
    List<ChatMessage> messages = new ArrayList<ChatMessage>();
    /**
     * Started in startMessagePolling, then cancelled and set to null in onDestroy.
     */
    Timer pollTimer = null;
    /**
     * The poller checks this before each history load.
     */
    Boolean isPaused = false;

    private FrameLayout chatFrame;

    // emoji表情
    private List<String> emojiNames;
    // emoji表情是否显示
    private boolean faceVisible = false;
    private InputMethodManager inputMethodManager;
    private LinearLayout faceLayout;
    private ImageButton faceButton;
    private JazzyViewPager facePager;
    private int currentFacePage = 0;
    /**
     * Public and static; it holds the global emoji index (page * 27 + position) of the last emoji
     * tapped.
     */
    public static int selectedFaceIndex = 0;
    /**
     * initFacePager applies entry 7, ZoomIn, to the emoji pager.
     */
    private TransitionEffect[] transitionEffects = {
            TransitionEffect.Standard,
            TransitionEffect.Tablet,
            TransitionEffect.CubeIn,
            TransitionEffect.CubeOut,
            TransitionEffect.FlipVertical,
            TransitionEffect.FlipHorizontal,
            TransitionEffect.Stack,
            TransitionEffect.ZoomIn,
            TransitionEffect.ZoomOut,
            TransitionEffect.RotateUp,
            TransitionEffect.RotateDown,
            TransitionEffect.Accordion,
    };
    /**
     * The type string sent with each message. Index 0 ("text") is used for plain text and index 4
     * ("emoji") for emoji-only input.
     */
    private static final String[] messageTypes = new String[]{"text", "image", "video", "audio", "emoji"};
    /**
     * Plain text put aside when an emoji replaces the input. It is restored when deleting emoji
     * empties the box, and after an emoji message is sent.
     */
    private String savedText = null;
    private JSONObject chatRoomData = null;
    private JSONObject orderInfo = null;
    /**
     * Taken from each successful history response. The value 0 means none yet, and loadChatHistory
     * then sends an empty last_read_at parameter.
     */
    private double lastReadAt = 0;
    /**
     * Evaluated once when the class loads. Every captured, copied or picked media file is placed
     * under storageRoot + "landroverchina/".
     */
    public final static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    /**
     * Reset to 0 in each onCreate.
     */
    public static int selectedTab;

    /**
     * Thirteen entries indexed by the truncated amplitude 0–12, with images shared in pairs: 0–1
     * show amp1, 2–3 show amp2, and so on up to 12, which shows amp7.
     */
    final static int volumeIcons[] = new int[]{
            R.drawable.amp1,
            R.drawable.amp1,
            R.drawable.amp2,
            R.drawable.amp2,
            R.drawable.amp3,
            R.drawable.amp3,
            R.drawable.amp4,
            R.drawable.amp4,
            R.drawable.amp5,
            R.drawable.amp5,
            R.drawable.amp6,
            R.drawable.amp6,
            R.drawable.amp7
    };


    /**
     * Polls the recorder amplitude, updates the icon and reschedules itself 300 ms later. It runs
     * until stopVoiceRecording removes it from the handler.
     */
    private Runnable volumeUpdater = new Runnable() {
        @Override
        public void run() {
            double v = voiceRecorder.getAmplitude();
            updateVolumeIcon(v);
            handler.postDelayed(volumeUpdater, 300);
        }
    };
    ImageView line1;
    ImageView line2;
    ImageView line3;
    ImageView line4;
    LinearLayout circle1Layout;
    LinearLayout circle2Layout;
    LinearLayout circle3Layout;
    LinearLayout circle4Layout;
    LinearLayout circle5Layout;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    TextView text5;

    CustomApplication app;

    /**
     * 创建emoji表情GridView
     */
    private GridView createFaceGrid(int pageNo) {
        // Builds one emoji page as a 7-column grid backed by FaceGridAdapter for pageNo. Position
        // 27 acts as the delete key, and every other position maps to the global index
        // currentFacePage * 27 + position.
        GridView gv = new GridView(this);
        gv.setNumColumns(7);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置按下背景透明
        gv.setBackgroundColor(Color.TRANSPARENT);
        gv.setCacheColorHint(Color.TRANSPARENT);
        gv.setHorizontalSpacing(1);
        gv.setVerticalSpacing(1);
        gv.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gv.setGravity(Gravity.CENTER);
        gv.setAdapter(new FaceGridAdapter(this, pageNo));

        // Attaches a listener that swallows drag moves, so horizontal swipes reach the enclosing
        // pager.
        gv.setOnTouchListener(createGridTouchListener());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 删除事件
                if (position == 27) {
                    // Removes the last "\[" … "]" token from the input. For example, input
                    // \[a]\[b] becomes \[a]. Nothing happens if either marker is missing.
                    String input = messageInput.getText().toString();
                    // Requires at least two characters, so a one-character input is left alone.
                    if (input.length() - 1 > 0) {
                        int startIdx = input.lastIndexOf("\\[");
                        int endIdx = input.lastIndexOf("]");
                        if (startIdx != -1 && endIdx != -1) {
                            messageInput.getText().delete(startIdx, endIdx + 1); // 删除字符
                            // 当编辑框为空时
                            String inputText = messageInput.getText().toString();
                            // When that deletion empties the box, the plain text set aside by the
                            // first emoji tap comes back.
                            if (inputText == null || "".equals(inputText)) {
                                messageInput.setText(savedText);
                            }
                        }
                    }
                    return;
                }
                // Uses the page the indicator last reported. For example, page 2 and position 3
                // give 2 * 27 + 3 = 57.
                int idx = currentFacePage * 27 + position;
                selectedFaceIndex = idx;
                //注意，只有在此时右键点击的表情为emoji表情时，这里的bitmap不为空，否则bitmap为空
                Bitmap bitmap = BitmapFactory.decodeResource(RepairMainActivity.this.getResources(),
                        (Integer) EmojiUtils.getEmojiMap().values().toArray()[idx]);
                // When a bitmap exists, it is scaled into an ImageSpan. Otherwise the emoji name
                // is inserted as plain text at the cursor.
                if (bitmap != null) {
                    int rawHeigh = bitmap.getHeight();
                    int rawWidth = bitmap.getWidth();
                    // The target is a 30 dp square. The two scale factors are computed separately,
                    // so a non-square source is stretched to fit.
                    int newHeight = EmojiUtils.dpToPx(RepairMainActivity.this, 30);
                    int newWidth = EmojiUtils.dpToPx(RepairMainActivity.this, 30);
                    // 计算缩放因子
                    float heightScale = ((float) newHeight) / rawHeigh;
                    float widthScale = ((float) newWidth) / rawWidth;
                    // 新建立矩阵
                    Matrix matrix = new Matrix();
                    matrix.postScale(widthScale, heightScale);
                    // 对图片进行缩放
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
                    ImageSpan imgSpan = new ImageSpan(RepairMainActivity.this, newBitmap);
                    String showStr = emojiNames.get(idx);
                    SpannableString spannableString = new SpannableString("\\[" + showStr + "]");
                    spannableString.setSpan(imgSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    String input = messageInput.getText().toString();
                    // Keeps text and emoji apart. An empty box receives the span directly. A box
                    // that already starts with "\[" gets the span appended. Plain text is moved
                    // into savedText and replaced by the span, matching the InputFilter rules.
                    if (input == null || "".equals(input)) {
                        messageInput.setText(spannableString);
                        savedText = null;
                    } else {
                        if (input.indexOf("\\[") == 0) {
                            messageInput.append(spannableString);
                        } else {
                            savedText = input;
                            messageInput.setText(spannableString);
                        }
                    }
                } else {
                    // Inserts the name at the cursor and moves the cursor past it. For example,
                    // with the cursor at 4 and the name "abc", the new selection is 7.
                    String input = messageInput.getText().toString();
                    int start = messageInput.getSelectionStart();
                    StringBuilder sb = new StringBuilder(input);
                    sb.insert(start, emojiNames.get(idx));
                    messageInput.setText(sb.toString());
                    messageInput.setSelection(start + emojiNames.get(idx).length());
                }
            }
        });
        return gv;
    }


    /**
     * 不使用 GridView 的滚动事件，免得和 ViewPager 的滚动事件冲突。
     */
    private View.OnTouchListener createGridTouchListener() {
        // Returning true for ACTION_MOVE consumes drags inside the grid. Down and up still return
        // false, so taps reach the item click listener.
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        };
    }

    private void updateVolumeIcon(double volume) {
        // The cast truncates the amplitude. For example, 5.7 becomes index 5, which shows amp3.
        // Anything above 11 shows amp7 directly.
        int volumeIndex = (int) volume;
        if (volumeIndex > 11) {
            volumeImage.setImageResource(R.drawable.amp7);
        } else {
            volumeImage.setImageResource(volumeIcons[volumeIndex]);
        }
    }

    /**
     * EasyPermissions request codes: 0 for photo capture and 1 for video capture. Voice recording
     * requests with code 2 in onTouch.
     */
    static final int REQ_PERMISSION_FOR_CAMERA = 0x00;
    static final int REQ_PERMISSION_FOR_RECORDER = REQ_PERMISSION_FOR_CAMERA + 1;

    public ChatMessage parseChatMessage(JSONObject item) {
        ChatMessage msg = null;
        if (item != null) {
            // Maps mime_type to ChatMessage kinds: image 2, emoji 3, audio 4, video 5. A missing
            // or unknown type stays 1, which is text.
            String mimeType = item.optString("mime_type", null);
            int type = 1;
            if (mimeType != null) {
                if (mimeType.equals("image")) {
                    type = 2;
                } else if (mimeType.equals("video")) {
                    type = 5;
                } else if (mimeType.equals("audio")) {
                    type = 4;
                } else if (mimeType.equals("emoji")) {
                    type = 3;
                }
            }
            // 0 when the sender's user_id equals the current user's userid and 1 otherwise. A
            // missing user_id reads as 0.
            int isSelf = item.optInt("user_id") == userInfo.optInt("userid", 0) ? 0 : 1;
            // updated_at arrives in seconds and is scaled to milliseconds. For example, 1500
            // becomes 1500000. Sender nick and avatar are left null for history items.
            msg = new ChatMessage(type, chatRoomId, item.optString("_id"), item.optInt("user_id", 0), null, null,
                    item.optString("content"), item.optLong("updated_at") * 1000, isSelf, 0, 0, 0);
        }
        return msg;
    }

    private void handleCameraResult(Intent data) {
        Bitmap photoBitmap = null;
        // With no intent data, or no "data" thumbnail, the full photo is at mediaPath and is
        // passed to FileUtils.processPhoto. When a thumbnail is returned, the file is not
        // processed here.
        if (data == null) {
            FileUtils.processPhoto(mediaPath);
        } else {
            Bundle bundle = data.getExtras();
            photoBitmap = (bundle == null ? null : (Bitmap) bundle.get("data"));// 获取相机返回的数据，并转换为Bitmap图片格式
            // 未返回缩略图时，照片已写入 mediaPath
            if (photoBitmap == null) {
                FileUtils.processPhoto(mediaPath);
            }
        }
        // Before the first history load, the send is deferred to sendPendingMedia. After it, the
        // image is sent at once.
        if (isFirstLoad) {
            mediaType = "image";
            loadChatHistory(true, false);
        } else {
            sendImageMessage();
        }
    }

    private void handlePickedFile(String fileName) {
        // The copy takes a millisecond timestamp plus the source's extension. For example,
        // /a/b/photo.png becomes storageRoot + "landroverchina/12345.png".
        mediaPath = this.storageRoot + "landroverchina/" + System.currentTimeMillis() + fileName.substring(fileName.lastIndexOf("."));
        copyFile(fileName, mediaPath);
        // copyFile deletes the target on IOException, so a missing file means the copy failed and
        // nothing is sent.
        if (!new File(mediaPath).exists()) {
            return;
        }
        if (isFirstLoad) {
            mediaType = "image";
            loadChatHistory(true, false);
        } else {
            sendImageMessage();
        }
    }

    private void copyFile(String fromFile, String toFile) {
        try {
            File toFileObj = new File(toFile);
            // Creates the parent directories first, because the landroverchina folder may not
            // exist yet when the album path runs.
            if (!toFileObj.exists()) {
                toFileObj.getParentFile().mkdirs();
                toFileObj.createNewFile();
            }
            FileInputStream fosfrom = new FileInputStream(new File(fromFile));
            FileOutputStream fosto = new FileOutputStream(new File(toFile));
            // The file is copied in 1 KB chunks. On IOException the partial copy is deleted and the
            // caller does not send mediaPath.
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c); //将内容写到新文件当中
                fosto.flush();
            }
            fosfrom.close();
            fosto.close();
        } catch (IOException e) {
            e.printStackTrace();
            new File(toFile).delete();
        }
    }

    /**
     * Order matters here. messageHandler must exist before the adapter that receives it, the
     * adapter needs userInfo, which onCreate has already set, and polling starts last.
     */
    private void initViews() {
        affixButton = (Button) findViewById(R.id.btn_chat_affix);
        affixMenuLayout = (LinearLayout) findViewById(R.id.ll_chatmain_affix);
        takePictureView = (ImageView) findViewById(R.id.tv_chatmain_affix_take_picture);
        shippingView = (ImageView) findViewById(R.id.tv_chatmain_affix_shiping);
        affixButton.setOnClickListener(this);
        takePictureView.setOnClickListener(this);
        shippingView.setOnClickListener(this);
        albumView = (ImageView) findViewById(R.id.tv_chatmain_affix_album);
        albumView.setOnClickListener(this);

        faceButton = (ImageButton) findViewById(R.id.face_btn);
        faceButton.setOnClickListener(this);
        faceLayout = (LinearLayout) findViewById(R.id.face_ll);
        facePager = (JazzyViewPager) findViewById(R.id.face_pager);

        messageInput = (EditText) findViewById(R.id.msg_et);
        messageInput.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.send_btn);
        sendButton.setClickable(true);
        sendButton.setEnabled(true);
        sendButton.setOnClickListener(this);

        messageHandler = new MessageHandler();
        // The adapter keeps the messages list and the handler. Its count after each addMessage
        // becomes the position passed to the send and upload calls.
        messageAdapter = new MessageAdapter(this, messages, messageHandler, userInfo);
        messageList = (ListView) findViewById(R.id.msg_listView);
        messageList.setOnTouchListener(this);
        messageList.setAdapter(messageAdapter);

        initVoiceViews();

        initInputWatchers();
        resetInput();
        // The timer starts now, but the poller stays idle until the first history load clears
        // isFirstLoad.
        startMessagePolling();
    }

    private void initVoiceViews() {
        messageModeButton = (ImageButton) findViewById(R.id.ib_chatmain_msg);
        voiceInputLayout = findViewById(R.id.ll_chatmain_voice);
        voiceModeButton = (ImageButton) findViewById(R.id.ib_chatmain_voice);
        textInputLayout = findViewById(R.id.ll_chatmain_input);
        pressVoiceView = (TextView) findViewById(R.id.tv_chatmain_press_voice);
        pressVoiceView.setOnTouchListener(this);

        messageModeButton.setOnClickListener(this);
        voiceModeButton.setOnClickListener(this);

        recordPopup = findViewById(R.id.rcChat_popup);
        recordingHintLayout = (RelativeLayout) findViewById(R.id.voice_rcd_hint_rcding);
        tooShortHintLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
        volumeImage = (ImageView) findViewById(R.id.volume);
        recordTimeText = (TextView) findViewById(R.id.tv_voice_rcd_time);
    }

    private void initInputWatchers() {
        // Rejects mixed input. Once the box starts with "\[", only text that also starts with "\["
        // is accepted. While it does not, text starting with "\[" is dropped. An empty box accepts
        // anything.
        messageInput.setFilters(new InputFilter[]{new InputFilter() {
            // the filter is used when the the EditText is used to input emoji images
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                StringBuffer buffer = new StringBuffer();
                String inputText = dest.toString();
                String sourceStr = source.toString();
                if (inputText == null || "".equals(inputText)) {
                    /* nothing */
                } else {
                    // Returning "" blocks the edit, while returning source unchanged keeps it.
                    if (inputText.indexOf("\\[") == 0) {
                        if (sourceStr.indexOf("\\[") != 0) {
                            source = "";
                        }
                    } else if (sourceStr.indexOf("\\[") == 0) {
                        source = "";
                    }
                }
                return source;
            }
        }});
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty input shows an enabled send button and hides the attachment button and
                // menu. Empty input disables send and brings back the attachment button.
                if (s.length() > 0) {
                    sendButton.setEnabled(true);
                    affixButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    affixMenuLayout.setVisibility(View.GONE);
                } else {
                    sendButton.setEnabled(false);
                    affixButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void resetInput() {
    }

    private void sendPendingMedia() {
        // mediaType is cleared before dispatch, so a deferred send runs once per successful load.
        // Unknown or null kinds do nothing.
        String type = mediaType;
        mediaType = null;
        if ("text".equals(type)) {
            sendTextMessage();
        } else if ("image".equals(type)) {
            sendImageMessage();
        } else if ("video".equals(type)) {
            sendVideoMessage();
        } else if ("record".equals(type)) {
            sendAudioMessage();
        }
    }

    private void sendTextMessage() {

        String text = messageInput.getText().toString();
        // Input that does not start with "\[" is sent as plain text. Emoji-only input is reduced
        // to a comma-separated list of names.
        if (text.indexOf("\\[") != 0) {
            ChatMessage msg = new ChatMessage(1, chatRoomId, "0",
                    userInfo.optInt("userid", 0), userInfo.optString("nick", "nickname"),
                    userInfo.optString("avatar_ver", null),
                    text, System.currentTimeMillis(), 0, 0, 0, 0);
            messageAdapter.addMessage(msg);
            messageInput.setText("");
            resetInput();
            // The count is taken after addMessage, so sendChatMessage marks index position - 1,
            // which is this new message.
            sendChatMessage(messageAdapter.getCount(), text, messageTypes[0]);
        } else {
            // The regex "\\[" splits on each "[". Parts of three characters or fewer are skipped,
            // for example the lone backslash before the first bracket. Each remaining part
            // contributes the text before its "]".
            String[] parts = text.split("\\[");
            String content = "";
            for (int i = 0; i < parts.length; i++) {
                String value = parts[i];
                if (value.length() > 3) {
                    String imgId = value.substring(0, value.indexOf("]"));
                    if ("".equals(content)) {
                        content += imgId;
                    } else {
                        content += "," + imgId;
                    }
                }
            }
            ChatMessage msg = new ChatMessage(3, chatRoomId, "0",
                    userInfo.optInt("userid", 0), userInfo.optString("nick", "nickname"),
                    userInfo.optString("avatar_ver", null),
                    content, System.currentTimeMillis(), 0, 0, 0, 0);
            messageAdapter.addMessage(msg);
            // Puts back the plain text that the first emoji replaced, or null if there was none.
            messageInput.setText(savedText);
            resetInput();
            sendChatMessage(messageAdapter.getCount(), content, messageTypes[4]);
        }
    }

    private void sendImageMessage() {
        // The displayed content is only the file name. The full mediaPath goes to the upload.
        String content = mediaPath.substring(mediaPath.lastIndexOf("/") + 1);
        ChatMessage msg = new ChatMessage(2, chatRoomId, "0",
                userInfo.optInt("userid", 0), userInfo.optString("nick", "nickname"),
                userInfo.optString("avatar_ver", null),
                content, System.currentTimeMillis(), 0, 0, 0, 0);
        messageAdapter.addMessage(msg);
        // The "image" kind becomes code 101 in uploadMediaFile, and MessageHandler handles that
        // code.
        uploadMediaFile("image", messageAdapter.getCount(), mediaPath);
        resetInput();
    }

    private void sendVideoMessage() {
        String content = mediaPath.substring(mediaPath.lastIndexOf("/") + 1);
        ChatMessage msg = new ChatMessage(5, chatRoomId, "0",
                userInfo.optInt("userid", 0), userInfo.optString("nick", "nickname"),
                userInfo.optString("avatar_ver", null),
                content, System.currentTimeMillis(), 0, 0, 0, 0);
        messageAdapter.addMessage(msg);
        // The "video" kind becomes code 102 in uploadMediaFile.
        uploadMediaFile("video", messageAdapter.getCount(), mediaPath);
        resetInput();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers and captures are ignored, so mediaPath is left as set.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // Request codes 10, 11 and 12 match startCameraCapture, the album intent in onClick
            // and startVideoCapture.
            case 10: { //拍照回调
                handleCameraResult(data);
                break;
            }
            case 11: { //选择照片回调
                Uri originalUri = data.getData();
                // Resolves the picked content URI to a file path through the DATA column, then
                // copies that file in handlePickedFile.
                Cursor cursor = getContentResolver().query(originalUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                    handlePickedFile(imgPath);
                }
                break;
            }
            case 12: { //拍摄小视频回调
                // The video was written to mediaPath by the capture activity, so it is sent or
                // deferred with no further processing.
                if (isFirstLoad) {
                    mediaType = "video";
                    loadChatHistory(true, false);
                } else {
                    sendVideoMessage();
                }
                break;
            }
        }
    }

    //    拍摄照片方法
    public void startCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The folder for this path is created in the take-picture branch of onClick before this
        // runs.
        mediaPath = this.storageRoot + "landroverchina/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        // The camera writes through a FileProvider URI under the app's provider authority, then
        // returns with request code 10.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.bellatra.landroverchina.provider", new File(mediaPath)));
        startActivityForResult(intent, 10);
        this.affixMenuLayout.setVisibility(View.GONE);
    }

    //    录制小视频方法
    public void startVideoCapture() {

        mediaPath = this.storageRoot + "landroverchina/" + String.valueOf(System.currentTimeMillis()) + ".mp4";
        // Creates the folder here, because the video branch of onClick does not create it.
        new File(this.storageRoot + "landroverchina/").mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.bellatra.landroverchina.provider",
                new File(mediaPath)));
        startActivityForResult(intent, 12);
        this.affixMenuLayout.setVisibility(View.GONE);
    }

    public void sendChatMessage(int position, String message, String type) {

        // Copied into a final local so the callbacks can mark the message at index pos - 1.
        final int pos = position;

        RequestTask task = new RequestTask(new RequestTask.PostCallback() {
            @Override
            public void onFailure(int status, Object data) {
                // Any transport failure marks the message with true.
                messageAdapter.updateSendState(pos - 1, messageList, true);
            }

            @Override
            public void onSuccess(String data, Object ext) {

                try {
                    JSONObject obj = new JSONObject(data);
                    // Only code 0 marks the message with false. A non-zero code or unparseable
                    // data marks it with true.
                    if (obj.optInt("code") == 0) {
                        messageAdapter.updateSendState(pos - 1, messageList, false);
                    } else {
                        messageAdapter.updateSendState(pos - 1, messageList, true);
                    }
                } catch (Exception ex) {
                    messageAdapter.updateSendState(pos - 1, messageList, true);
                }
            }
        }, activity, null, null, false, true);

        JSONObject param = new JSONObject();
        try {
            param.put("content", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the room path with the user id as a query parameter, and the JSON body {"content":
        // message}.
        task.execute(new String[]{"chat_rooms/" + chatRoomId + "/messages?user_id=" + userInfo.optInt("userid"), param.toString()});
    }

    ///当用户同意了程序需要使用的权限申请之后会回调此函数，此处可以回调此权限的一些处理函数
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 0 starts photo capture when CAMERA is among the granted permissions. Code 1 starts
        // video capture when RECORD_AUDIO is granted. Other codes, including the voice code 2,
        // start nothing.
        if (requestCode == REQ_PERMISSION_FOR_CAMERA) {
            if (perms.size() > 0) {
                if (perms.contains(Manifest.permission.CAMERA)) {
                    startCameraCapture();
                }
            }
        } else if (requestCode == REQ_PERMISSION_FOR_RECORDER) {
            if (perms.size() > 0) {
                if (perms.contains(Manifest.permission.RECORD_AUDIO)) {
                    startVideoCapture();
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, for any request code, shows the same dialog.
        DialogUtils.showDialog(this, "提示", "获取权限失败", null, null);
    }

    public void uploadFile(Object task, String fileName, int ver) {

        // Loads the given file name through ImageLoader with messageHandler as its handler.
        // onCreate calls it with the user's _id and avatar_ver.
        ImageLoadParams param = new ImageLoadParams();
        param.extraCornerRadius = 1000;
        param.roundedCorner = 0;
        param.handler = messageHandler;
        param.activity = activity;
        param.task = task;
        param.ver = ver;
        param.param = 0;
        ImageLoader loader = new ImageLoader();
        loader.load(fileName, param, true);
    }

    /**
     * Packs the media kind into extraCornerRadius and the message position into roundedCorner.
     */
    public void uploadMediaFile(String type, int msgTag, String mediaPath) {

        ImageLoadParams param = new ImageLoadParams();
        param.handler = messageHandler;

        if (type.equals("image")) {
            // The codes 101, 102 and 103 match MessageHandler's cases for image, video and audio.
            // Any other type leaves the field at its default.
            param.extraCornerRadius = 101;
        } else if (type.equals("video")) {
            param.extraCornerRadius = 102;
        } else if (type.equals("audio")) {
            param.extraCornerRadius = 103;
        }

        // msgTag is the adapter count after the add, so MessageHandler's arg1 - 1 in cases 101–103
        // lines up with the new message's index.
        param.roundedCorner = msgTag;
        param.activity = activity;
        param.ver = 0;
        param.msgTask.state = 0;

        JSONObject account = CustomApplication.getAccount();
        // Uses the account token, the room id and the current voiceLength. voiceLength is only
        // meaningful for audio.
        ImageUploadTask uploader = new ImageUploadTask(mediaPath, account.optString("token"), chatRoomId, type, this.voiceLength, param);
    }

    /**
     * Loads history for all rooms. A code-0 response clears isFirstLoad, stores last_read_at, may
     * replace the adapter's list and then runs any deferred send. showHint controls the error
     * dialogs, which close the screen. fromPostOrder controls the wait hint and which items are
     * kept.
     */
    public void loadChatHistory(boolean showHint, boolean fromPostOrder) {
        String hint = null;
        if (fromPostOrder) {
            hint = getString(R.string.waitingmsg);
        }
        HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onSuccess(String data, Object extra) {
                try {
                    JSONObject obj = new JSONObject(data);
                    if (obj.optInt("code") == 0) {
                        // Cleared before the items are parsed, so later sends go out directly even
                        // if parsing throws afterwards.
                        isFirstLoad = false;
                        JSONObject result = obj.optJSONObject("data");
                        lastReadAt = result.optDouble("last_read_at");
                        JSONObject list = result.optJSONObject("chats");
                        // Only the first key under "chats" is read. With no keys, items stays an
                        // empty array.
                        Iterator<String> keys = list.keys();
                        JSONArray items = new JSONArray();
                        if (keys.hasNext()) {
                            String key = keys.next();
                            items = list.getJSONArray(key);
                        }
                        boolean needRefresh = false;
                        List<ChatMessage> chats = new ArrayList<ChatMessage>();
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            ChatMessage msg = parseChatMessage(item);
                            // The initial load keeps every parsed item. Polling keeps only items
                            // whose getDirection() is 1.
                            if (msg != null && (fromPostOrder || msg.getDirection() == 1)) {
                                chats.add(msg);
                                needRefresh = true;
                            }
                        }
                        // When polling, the list is replaced only if at least one kept item
                        // arrived. The initial load always replaces it, even with an empty list.
                        if (needRefresh || fromPostOrder) {
                            messageAdapter.setMessages(chats);
                        }
                        // A deferred send stored in mediaType goes out now that isFirstLoad is
                        // false.
                        sendPendingMedia();
                    } else {
                        final String msg = obj.optString("msg");
                        // A non-zero code is reported only on the initial load, with a dialog that
                        // finishes the activity.
                        if (fromPostOrder) {
                            DialogUtils.showDialog(activity, getString(R.string.reminderr), msg, "确定", new Runnable() {
                                public void run() {
                                    finish();
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    // A parse failure shows a dialog that finishes the activity, but only when
                    // showHint is set. Polls pass false and fail silently.
                    if (showHint) {
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), ex.toString(), "确定", new Runnable() {
                            public void run() {
                                finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int status, Object extra) {
                if (showHint) {
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", "确定", new Runnable() {
                        public void run() {
                            finish();
                        }
                    });
                }
            }
        }, activity, null, false, hint);

        // Before any response, last_read_at is sent empty. After that, the stored value is sent.
        if (this.lastReadAt == 0) {
            task.execute(new String[]{"chat_rooms/all_messages?user_id=" + userInfo.optInt("userid") + "&last_read_at="});
        } else {
            task.execute(new String[]{"chat_rooms/all_messages?user_id=" + userInfo.optInt("userid") + "&last_read_at=" + this.lastReadAt});
        }
    }

    /**
     * Fetches the room's token into chatRoomData. Errors only show a dialog when showHint is set,
     * and nothing is retried.
     */
    public void fetchChatToken(boolean showHint) {
        String hint = null;
        if (showHint) {
            hint = getString(R.string.waitingmsg);
        }
        HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onSuccess(String data, Object extra) {
                try {
                    JSONObject obj = new JSONObject(data);
                    if (obj.optInt("code") == 0) {
                        // The response's "data" object is stored as is.
                        chatRoomData = obj.optJSONObject("data");
                    } else {
                        final String msg = obj.optString("msg");
                        if (showHint) {
                            DialogUtils.showDialog(activity, getString(R.string.reminderr), msg, null, null);
                        }
                    }
                } catch (Exception ex) {
                    if (showHint) {
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), ex.toString(), null, null);
                    }
                }
            }

            @Override
            public void onFailure(int status, Object extra) {
                if (showHint) {
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                }
            }
        }, activity, null, false, hint);

        task.execute(new String[]{"qiniu/chat_room/" + chatRoomId + "/token?user_id=" + userInfo.optInt("userid")});
    }

    /**
     * Entry point after onCreate. It lists the user's rooms, adopts the first one, and only then
     * starts the token and history loads that depend on chatRoomId.
     */
    public void fetchChatRoom(boolean showHint) {
        String hint = null;
        if (showHint) {
            hint = getString(R.string.waitingmsg);
        }
        HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onSuccess(String data, Object extra) {
                try {
                    JSONObject obj = new JSONObject(data);
                    if (obj.optInt("code") == 0) {
                        JSONArray rooms = obj.optJSONArray("data");
                        if (rooms != null && rooms.length() != 0) {
                            // Only room 0 is used, and chatRoomId must be assigned before
                            // fetchChatToken builds its URL.
                            orderInfo = rooms.getJSONObject(0);
                            chatRoomId = orderInfo.optString("_id");
                            // what = 2 makes MessageHandler set the order title. orderInfo is
                            // assigned first, because that case reads it.
                            Message message = messageHandler.obtainMessage(2, 0, 0, Integer.valueOf(0));
                            messageHandler.sendMessage(message);
                            fetchChatToken(true);
                            // fromPostOrder = true, so the first load keeps every message and
                            // replaces the list.
                            loadChatHistory(true, true);
                            chatFrame.setVisibility(View.VISIBLE);
                        } else {
                            // With no rooms, the chat area is hidden and isFirstLoad stays true.
                            chatFrame.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        final String msg = obj.optString("msg");
                        if (showHint) {
                            DialogUtils.showDialog(activity, getString(R.string.reminderr), msg, null, null);
                        }
                    }
                } catch (Exception ex) {
                    if (showHint) {
                        DialogUtils.showDialog(activity, getString(R.string.reminderr), ex.toString(), null, null);
                    }
                }
            }

            @Override
            public void onFailure(int status, Object extra) {
                if (showHint) {
                    DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                }
            }
        }, activity, null, false, hint);

        task.execute(new String[]{"chat_rooms?user_id=" + userInfo.optInt("userid")});
    }

    public void startMessagePolling() {

        // Timer runs on its own thread: first run after 3000 ms, then every 3000 ms until
        // onDestroy cancels it.
        pollTimer = new Timer();
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Polls call loadChatHistory(false, false), so failures stay silent and only
                // messages with direction 1 are kept.
                if (!isPaused && !isFirstLoad) {
                    loadChatHistory(false, false);
                }
            }
        }, 3000, 3000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back: {
                finish();
                break;
            }
            case R.id.btn_chat_affix: {
                // Hides the keyboard and toggles the attachment menu. Opening the menu also hides
                // the emoji panel.
                inputMethodManager.hideSoftInputFromWindow(getWindow()
                        .getDecorView().getWindowToken(), 0);
                if (affixMenuLayout.isShown()) {
                    affixMenuLayout.setVisibility(View.GONE);
                } else {
                    affixMenuLayout.setVisibility(View.VISIBLE);
                    faceLayout.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.send_btn: {
                // Like the media paths, text sent before the first history load is deferred with
                // mediaType "text".
                if (isFirstLoad) {
                    mediaType = "text";
                    loadChatHistory(true, false);
                } else {
                    sendTextMessage();
                }
                break;
            }
            case R.id.msg_et: {
                //点击输入框,自动显示键盘，隐藏表情布局
                inputMethodManager.showSoftInput(messageInput, 0);
                if (affixMenuLayout.isShown()) {
                    affixMenuLayout.setVisibility(View.GONE);
                }
                if (faceLayout.isShown()) {
                    faceLayout.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.face_btn: {
                // faceVisible, not the panel's visibility, decides the toggle. On open, the UI
                // thread pauses 80 ms between hiding the keyboard and showing the panel.
                if (!faceVisible) {
                    inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (affixMenuLayout.isShown()) {
                        affixMenuLayout.setVisibility(View.GONE);
                    }
                    faceLayout.setVisibility(View.VISIBLE);
                    faceVisible = true;
                } else {
                    faceLayout.setVisibility(View.GONE);
                    faceVisible = false;
                }
                break;
            }
            // Swaps the voice and text input rows, also hiding the keyboard and the attachment
            // menu. The voice button below only swaps the rows.
            case R.id.ib_chatmain_msg: {
                inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                if (!voiceInputLayout.isShown()) {
                    voiceInputLayout.setVisibility(View.VISIBLE);
                    textInputLayout.setVisibility(View.GONE);
                } else {
                    voiceInputLayout.setVisibility(View.GONE);
                    textInputLayout.setVisibility(View.VISIBLE);
                }
                if (affixMenuLayout.isShown()) {
                    affixMenuLayout.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.ib_chatmain_voice: {
                if (!voiceInputLayout.isShown()) {
                    voiceInputLayout.setVisibility(View.VISIBLE);
                    textInputLayout.setVisibility(View.GONE);
                } else {
                    voiceInputLayout.setVisibility(View.GONE);
                    textInputLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.tv_chatmain_affix_take_picture: {

                // When storage is mounted and the folder cannot be created, the branch exits with
                // no capture. When storage is not mounted, the permission check still runs.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File baseDir = new File(this.storageRoot + "landroverchina/");
                    if (!baseDir.exists() || !baseDir.isDirectory()) {
                        if (!baseDir.mkdirs()) {
                            Log.e("startCapture", "cannot create base dir on sdcard");
                            break;
                        }
                    }
                }

                // Capture starts at once if both permissions are held. Otherwise EasyPermissions
                // asks, and onPermissionsGranted with code 0 starts capture.
                String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    startCameraCapture();
                } else {
                    EasyPermissions.requestPermissions(this, "拍照必要的权限", REQ_PERMISSION_FOR_CAMERA, perms);
                }
                break;
            }
            case R.id.tv_chatmain_affix_album: {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 11);
                this.affixMenuLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.tv_chatmain_affix_shiping: {
                // Video needs camera, microphone and storage. A grant returns through code 1.
                String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    startVideoCapture();
                } else {
                    EasyPermissions.requestPermissions(this, "拍摄视频必需的权限", REQ_PERMISSION_FOR_RECORDER, perms);
                }
                break;
            }
            // Does nothing until fetchChatRoom has set orderInfo. The room's "members" array is
            // passed as a JSON string.
            case R.id.group: {
                if (orderInfo == null) {
                    break;
                }
                Intent intent = new Intent(this, RepairGroupActivity.class);
                intent.putExtra("data", orderInfo.optJSONArray("members").toString());
                startActivity(intent);
                break;
            }
            // Each of the five circles opens RepairServiceActivity with its zero-based index, 0 to
            // 4, as "data".
            case R.id.circle1: {
                Intent intent = new Intent(this, RepairServiceActivity.class);
                intent.putExtra("data", 0);
                startActivity(intent);
                break;
            }
            case R.id.circle2: {
                Intent intent = new Intent(this, RepairServiceActivity.class);
                intent.putExtra("data", 1);
                startActivity(intent);
                break;
            }
            case R.id.circle3: {
                Intent intent = new Intent(this, RepairServiceActivity.class);
                intent.putExtra("data", 2);
                startActivity(intent);
                break;
            }
            case R.id.circle4: {
                Intent intent = new Intent(this, RepairServiceActivity.class);
                intent.putExtra("data", 3);
                startActivity(intent);
                break;
            }
            case R.id.circle5: {
                Intent intent = new Intent(this, RepairServiceActivity.class);
                intent.putExtra("data", 4);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Runs on the UI thread that created it in initViews. It turns load, upload and title events,
     * keyed by msg.what, into adapter and view updates.
     */
    private class MessageHandler extends Handler {
        public MessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // When arg2 is 0, msg.obj is shown as an error text. Otherwise the stored
                // avatar_ver goes up by one and the activity finishes.
                case 1:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (msg.arg2 == 0) {
                        DialogUtils.showDialog(activity, activity.getString(R.string.reminderr), (String) msg.obj, null, null);
                    } else {
                        JSONObject user = CustomApplication.getUserInfo();
                        try {
                            user.put("avatar_ver", user.optInt("avatar_ver") + 1);
                            CustomApplication.setUserInfo(user);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                    break;
                // Posted by fetchChatRoom after orderInfo is set, and shows the order title.
                case 2: {
                    String name = orderInfo.optString("title");
                    TextView txt = (TextView) RepairMainActivity.this.findViewById(R.id.ordername);
                    txt.setText(name);
                    break;
                }
                // Codes 101–103 are the upload results for image, video and audio. arg2 == 1 marks
                // index arg1 - 1 with false, and any other value marks it with true.
                case 101: {
                    ImageLoadParams.MediaTaskResult result = (ImageLoadParams.MediaTaskResult) msg.obj;
                    if (msg.arg2 == 1) {
                        RepairMainActivity.messageAdapter.updateSendState(msg.arg1 - 1, RepairMainActivity.this.messageList, false);
                    } else {
                        RepairMainActivity.messageAdapter.updateSendState(msg.arg1 - 1, RepairMainActivity.this.messageList, true);
                    }
                    break;
                }
                case 102: {
                    ImageLoadParams.MediaTaskResult result = (ImageLoadParams.MediaTaskResult) msg.obj;
                    if (msg.arg2 == 1) {
                        RepairMainActivity.messageAdapter.updateSendState(msg.arg1 - 1, RepairMainActivity.this.messageList, false);
                    } else {
                        RepairMainActivity.messageAdapter.updateSendState(msg.arg1 - 1, RepairMainActivity.this.messageList, true);
                    }
                    break;
                }
                case 103: {
                    ImageLoadParams.MediaTaskResult result = (ImageLoadParams.MediaTaskResult) msg.obj;
                    if (msg.arg2 == 1) {
                        RepairMainActivity.messageAdapter.updateSendState(msg.arg1 - 1, RepairMainActivity.this.messageList, false);
                    } else {
                        RepairMainActivity.messageAdapter.updateSendState(msg.arg1 - 1, RepairMainActivity.this.messageList, true);
                    }
                    break;
                }
                // Codes 201–203 use arg1 directly as the index. Success refreshes the image, video
                // or audio view, and failure marks it with true.
                case 201: {
                    if (msg.arg2 == 1) {
                        RepairMainActivity.messageAdapter.refreshImage(msg.arg1, RepairMainActivity.this.messageList);
                    } else {
                        RepairMainActivity.messageAdapter.updateSendState(msg.arg1, RepairMainActivity.this.messageList, true);
                    }
                    break;
                }
                case 202: {
                    if (msg.arg2 == 1) {
                        RepairMainActivity.messageAdapter.refreshVideo(msg.arg1, RepairMainActivity.this.messageList);
                    } else {
                        RepairMainActivity.messageAdapter.updateSendState(msg.arg1, RepairMainActivity.this.messageList, true);
                    }
                    break;
                }
                case 203: {
                    if (msg.arg2 == 1) {
                        RepairMainActivity.messageAdapter.refreshAudio(msg.arg1, RepairMainActivity.this.messageList);
                    } else {
                        RepairMainActivity.messageAdapter.updateSendState(msg.arg1, RepairMainActivity.this.messageList, true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_main);

        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("服务直通车");
        this.findViewById(R.id.group).setOnClickListener(this);

        line1 = (ImageView) findViewById(R.id.line1);
        line2 = (ImageView) findViewById(R.id.line2);
        line3 = (ImageView) findViewById(R.id.line3);
        line4 = (ImageView) findViewById(R.id.line4);

        circle1Layout = (LinearLayout) findViewById(R.id.circle1);
        circle2Layout = (LinearLayout) findViewById(R.id.circle2);
        circle3Layout = (LinearLayout) findViewById(R.id.circle3);
        circle4Layout = (LinearLayout) findViewById(R.id.circle4);
        circle5Layout = (LinearLayout) findViewById(R.id.circle5);

        text1 = (TextView) findViewById(R.id.texts1);
        text2 = (TextView) findViewById(R.id.texts2);
        text3 = (TextView) findViewById(R.id.texts3);
        text4 = (TextView) findViewById(R.id.texts4);
        text5 = (TextView) findViewById(R.id.texts5);

        ImageView group = (ImageView) this.findViewById(R.id.group);
        group.setOnClickListener(this);

        // activity and userInfo must be set before initViews, which builds the adapter from
        // userInfo and starts polling.
        this.activity = this;
        this.userInfo = CustomApplication.getUserInfo();
        initViews();

        // Loads the current user's image by _id, keyed by avatar_ver.
        uploadFile("", String.valueOf(userInfo.optInt("_id")), userInfo.optInt("avatar_ver"));

        /**     获取到软键盘管理     **/
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Obtained after initViews. No click or touch listener that uses it can run before
        // onCreate returns.
        selectedTab = 0;
        voiceRecorder = VoiceRecorder.getInstance();

        app = (CustomApplication) getApplication();

        // emojiNames takes the emoji map's key order. createFaceGrid indexes the same map's values
        // in that order, so name idx and bitmap idx match for an unchanged map.
        Set<String> keys = EmojiUtils.getEmojiMap().keySet();
        emojiNames = new ArrayList<String>();
        emojiNames.addAll(keys);

        // Assigned before fetchChatRoom, whose callback shows or hides this frame.
        this.chatFrame = (FrameLayout) findViewById(R.id.chatFrameLayout);
        fetchChatRoom(true);
        initFacePager();

        // On Android 7.0 and later, replaces the process VM policy with one built from a new
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 主动关闭timer
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    ///在权限申请之后都会执行这个函数，可以在此函数中来判读某个权限是否已被允许或拒绝，然后作出相应操作
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared recorder whenever the screen leaves the foreground.
        VoiceRecorder.release();
    }

    private void stopVoiceRecording() {
        // Stops volume polling and resets the icon before stopping the recorder.
        handler.removeCallbacks(volumeUpdater);
        volumeImage.setImageResource(R.drawable.amp1);

        // Setting the executor to null lets the next startVoiceRecording create a new one.
        if (scheduledExecutor != null && !scheduledExecutor.isShutdown()) {
            scheduledExecutor.shutdown();
            scheduledExecutor = null;
        }
        // voiceRecorder.stop can throw IllegalStateException. Both callers in onTouch catch it and
        // set recordError.
        if (voiceRecorder != null)
            voiceRecorder.stop();
    }

    protected void sendAudioMessage() {
        // The content is the audio file name. voiceLength goes into the message and into the
        // upload.
        String content = audioPath.substring(audioPath.lastIndexOf("/") + 1);
        ChatMessage msg = new ChatMessage(4, chatRoomId, "0",
                userInfo.optInt("userid", 0), userInfo.optString("nick", "nickname"),
                userInfo.optString("avatar_ver", null),
                content, System.currentTimeMillis(), 0, 0, 0, this.voiceLength);
        messageAdapter.addMessage(msg);
        // The "audio" kind becomes code 103, which MessageHandler handles.
        uploadMediaFile("audio", messageAdapter.getCount(), audioPath);
        resetInput();
    }

    private void startVoiceRecording() {
        // The start time is taken here, so voiceLength covers the period from the press to the
        // release.
        recordStartTime = System.currentTimeMillis();
        recordSeconds = 0;
        if (voiceRecorder != null) {
            audioPath = voiceRecorder.createFilePath();
            voiceRecorder.start(RepairMainActivity.this, audioPath);
            // The first volume sample is taken 300 ms after the start.
            handler.postDelayed(volumeUpdater, 300);
            if (scheduledExecutor == null) {
                scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
                // Ticks first at 300 ms, then every 1000 ms. The executor is created only when
                // none exists, so a leftover one keeps ticking.
                scheduledExecutor.scheduleAtFixedRate(new ElapsedTimeTask(), 300, 1000, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Runs on the executor thread. It bumps recordSeconds there and posts the formatted value to
     * the UI thread, because views may only be touched on that thread.
     */
    private class ElapsedTimeTask implements Runnable {

        public void run() {
            recordSeconds++;

            RepairMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recordTimeText.setText(TimeFormatter.format(recordSeconds));
                }
            });
        }
    }

    /**
     * 初始化表情面板内容
     * <p>
     * 1.遍历全部表情图标 <br>
     * 2.设置网格
     * </p>
     */
    private void initFacePager() {
        // 获取页数
        List<View> gridViews = new ArrayList<View>();
        // Six pages of 27 emoji each, matching the delete key at position 27 and the page * 27
        // index in createFaceGrid.
        for (int i = 0; i < 6; i++) {
            gridViews.add(createFaceGrid(i));
        }
        FacePagerAdapter facePagerAdapter = new FacePagerAdapter(gridViews, facePager);
        facePager.setAdapter(facePagerAdapter);
        facePager.setCurrentItem(currentFacePage);

        // 设置效果。
        facePager.setTransitionEffect(transitionEffects[7]);

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(facePager);
        facePagerAdapter.notifyDataSetChanged();
        // The panel starts hidden. The face button shows it.
        faceLayout.setVisibility(View.GONE);

        // 添加页面切换事件监听
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                // currentFacePage feeds the global index computed in the grid's click handler.
                currentFacePage = index;
            }
        });

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns false, so the views' own touch handling still runs after these actions.
        switch (v.getId()) {
            case R.id.msg_listView: {
                // Touching the message list hides the keyboard and takes focus from the input.
                inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                messageInput.clearFocus();
                break;
            }
            case R.id.msg_et: {
                //点击输入框,自动显示键盘，隐藏表情布局
                inputMethodManager.showSoftInput(messageInput, 0);
                if (affixMenuLayout.isShown()) {
                    affixMenuLayout.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.tv_chatmain_press_voice: {
                // Without external storage, a toast is shown and nothing is recorded.
                if (!android.os.Environment.getExternalStorageDirectory().exists()) {
                    Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
                    break;
                }

                String[] perms = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Requests with code 2 and skips this event. onPermissionsGranted starts nothing
                // for code 2, so the user presses again after granting.
                if (EasyPermissions.hasPermissions(this, perms) == false) {
                    EasyPermissions.requestPermissions(this, "录音必需的权限", 2, perms);
                    break;
                }

                // On press while idle, shows the popup, starts recording and moves to state 2. The
                // recording hint appears 500 ms later unless a too-short cancel has set
                // recordCancelled.
                if (event.getAction() == MotionEvent.ACTION_DOWN && recordState == 1) {        //手指按下
                    recordPopup.setVisibility(View.VISIBLE);
                    recordingHintLayout.setVisibility(View.GONE);
                    tooShortHintLayout.setVisibility(View.GONE);

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!recordCancelled) {
                                recordingHintLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 500);
                    startVoiceRecording();


                    recordState = 2;
                } else if (event.getAction() == MotionEvent.ACTION_UP && recordState == 2) {    //手指松开
                    recordingHintLayout.setVisibility(View.GONE);
                    recordEndTime = System.currentTimeMillis();
                    recordState = 1;
                    // Whole seconds plus one. For example, 800 ms gives 0 + 1 = 1 and is too
                    // short, while 1500 ms gives 1 + 1 = 2 and is sent.
                    this.voiceLength = (int) ((recordEndTime - recordStartTime) / 1000) + 1;

                    // Under 2 means less than one full second. The too-short hint is shown, the
                    // file is deleted, and after 500 ms the popup closes and the recorder is
                    // stopped.
                    if (this.voiceLength < 2) {
                        recordCancelled = true;
                        recordingHintLayout.setVisibility(View.GONE);
                        tooShortHintLayout.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                tooShortHintLayout.setVisibility(View.GONE);
                                recordPopup.setVisibility(View.GONE);
                                recordCancelled = false;
                                try {
                                    stopVoiceRecording();
                                } catch (IllegalStateException ex) {
                                    Toast.makeText(RepairMainActivity.this, "麦克风不可用", Toast.LENGTH_LONG).show();
                                    recordError = true;
                                }
                            }
                        }, 500);

                        // Resolves the recorder's file for audioPath and removes it, so a
                        // too-short clip is never uploaded.
                        File file = new File(voiceRecorder.getRecordFile(RepairMainActivity.this, audioPath).toString());

                        if (file.exists()) {
                            file.delete();
                        }
                        break;
                    }

                    // recordError is cleared before the stop, so only this stop's failure blocks
                    // the send.
                    recordError = false;
                    try {
                        stopVoiceRecording();
                    } catch (IllegalStateException ex) {
                        Toast.makeText(RepairMainActivity.this, "麦克风不可用", Toast.LENGTH_LONG).show();
                        recordError = true;
                    }

                    // Sends only after a clean stop with a non-empty path. Before the first
                    // history load, the clip is deferred as "record".
                    if (!recordError && audioPath != null && !("".equals(audioPath))) {
                        if (isFirstLoad) {
                            mediaType = "record";
                            loadChatHistory(true, false);
                        } else {
                            sendAudioMessage();
                        }
                    }
                }
                break;
            }
        }
        return false;
    }
}
