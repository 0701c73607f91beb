/*
 * Shows one store goods item fetched by its goods_id extra, and lets the user mark it as a
 * favorite, add it to the shopping cart, start a reservation with it, or switch the vehicle model
 * it is shown for. onCreate wires the views and adapters and starts loadGoodsDetail. That response
 * fills the text views, sets the favorite state, selects the first vehicle model and triggers
 * loadRecommendGoods, which refills the recommendation grid. The favorite flag, the selected
 * vehicleModelId and the two JSON arrays are shared state read by the click handlers, the model
 * picker and both adapters. Images go through loadImage to an ImageLoader, whose results come back
 * through the Handler built in onCreate under message code 100.
 */
package com.bellatra.landroverchina.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.http.ImageLoader;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.main.LoginChecker;
import com.bellatra.landroverchina.reservation.ResMainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView goodsImage;
	private ImageView collectIcon;
	private ImageView typeMoreIcon;

	private TextView goodsName;
	private TextView goodsType;
	private TextView goodsCode;
	private TextView goodsPrice;
	private TextView goodsDetail;

	private GridView recommendGrid;

	private LinearLayout recommendLayout;

	private RelativeLayout mainLayout;

	/**
	 * Id of the shown goods, taken from the goods_id extra and 0 when that extra is absent; it is
	 * sent with the detail, favorite and cart requests and returned as del_id on leaving.
	 */
	private int goodsId = 0;
	/**
	 * Id of the selected vehicle model. It is set to the first model after loading, set to 0 when
	 * the goods lists an empty model array, and changed when a row is picked in the model picker.
	 * addToCart sends it, and ModelAdapter compares against it to place the check mark.
	 */
	private int vehicleModelId;

	JSONObject userInfo;
	private JSONObject goodsInfo;
	/**
	 * Starts empty so the type-row click and ModelAdapter see length 0 before details arrive; it
	 * is replaced by vehicle_model_info from the detail response.
	 */
	private JSONArray vehicleModels = new JSONArray();
	/**
	 * Backing data of the recommendation grid; starts empty so GoodsAdapter shows no cells until
	 * loadRecommendGoods replaces it.
	 */
	private JSONArray recommendGoods = new JSONArray();

	private BaseAdapter goodsAdapter;
	private Handler handler = null;

	/**
	 * Mirrors is_favorite from the server and drives the star icon, the value toggleFavorite
	 * sends, and whether a del_id result is set on leaving.
	 */
	private boolean favorite = false;
	private Activity activity;

	/**
	 * Only looks up views and registers this activity as their click listener; the share icon is
	 * hidden on this screen.
	 */
	private void initViews() {
		findViewById(R.id.iv_title_back).setOnClickListener(this);
		ImageView shareIcon = (ImageView) findViewById(R.id.iv_title_share);
		shareIcon.setVisibility(View.GONE);

		mainLayout = (RelativeLayout) findViewById(R.id.rtl_main);
		goodsImage = (ImageView) findViewById(R.id.iv_goods_pic);
		recommendLayout = (LinearLayout) findViewById(R.id.layout_for_you_recommend);
		goodsName = (TextView) findViewById(R.id.tv_goods_name);
		goodsPrice = (TextView) findViewById(R.id.tv_goods_price);
		goodsType = (TextView) findViewById(R.id.tv_goods_type);
		goodsDetail = (TextView) findViewById(R.id.tv_goods_detail);
		recommendGrid = (GridView) findViewById(R.id.gridView_goods_recommend);
		collectIcon = (ImageView) findViewById(R.id.iv_collect);
		typeMoreIcon = (ImageView) findViewById(R.id.iv_type_more);
		goodsCode = (TextView) findViewById(R.id.tv_goods_xh);

		collectIcon.setOnClickListener(this);
		findViewById(R.id.tv_add_shopping_cart).setOnClickListener(this);
		findViewById(R.id.btn_res_install).setOnClickListener(this);
		findViewById(R.id.iv_shopping_cart).setOnClickListener(this);
		findViewById(R.id.rtl_goods_type).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);
		// initViews must run before the adapter is attached, because recommendGrid is assigned
		// there.
		initViews();
		activity = this;
		userInfo = CustomApplication.getCurUser();

		goodsAdapter = new GoodsAdapter();
		recommendGrid.setAdapter(goodsAdapter);

		Intent intent = getIntent();
		// A missing extra yields 0, which is then put into the detail request path as it is.
		goodsId = intent.getIntExtra("goods_id", 0);
		loadGoodsDetail();
		// Receives image loader results; loadImage tags its requests with what 100 so they arrive
		// in this case.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 100: {

					// Only acts when arg2 is 1. The bitmap is then read from t.url through
					// DialogUtils.loadBitmap and set on the target view, and a null bitmap leaves
					// the view unchanged.
					if (msg.arg2 == 1) {
						ImageLoadParams.ImageLoadTarget t = (ImageLoadParams.ImageLoadTarget) msg.obj;
						Bitmap b = DialogUtils.loadBitmap(StoreDetailActivity.this, t.url);

						if (b != null)
							((ImageView) t.view).setImageBitmap(b);

					}
					break;
				}
				default:
					break;
				}
			}
		};

	}

	@Override
	public void onBackPressed() {
		// When the goods is not a favorite on leaving, RESULT_OK is returned with its id under
		// del_id; when it is a favorite, no result is set. The back icon in onClick does the same
		// before finishing.
		if (!favorite) {
			Intent intent = new Intent();
			intent.putExtra("del_id", goodsId);
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			if (!favorite) {
				Intent intent = new Intent();
				intent.putExtra("del_id", goodsId);
				setResult(RESULT_OK, intent);
			}
			this.finish();
			break;
		// Runs only after LoginChecker.checkLogin passes. The loaded goodsInfo is wrapped in a
		// one-element JSON array and passed as text under data, with type 1.
		case R.id.btn_res_install:
			if (LoginChecker.checkLogin(activity)) {
				JSONArray arr = new JSONArray();
				arr.put(goodsInfo);
				Intent intent = new Intent(activity, ResMainActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("data", arr.toString());
				startActivity(intent);
			}
			break;
		case R.id.iv_collect:
			toggleFavorite();
			break;
		case R.id.tv_add_shopping_cart:

			addToCart();
			break;
		case R.id.rtl_goods_type:
			// The picker opens only when two or more models exist, matching the typeMoreIcon shown
			// in loadGoodsDetail; with one model or none the tap does nothing.
			if (vehicleModels.length() > 1) {
				showModelPicker();
			}
			break;
		case R.id.iv_shopping_cart:
			Intent intent2 = new Intent(this, ShoppingCartActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches goods for one vehicle model, so model id 7 requests the path ending vehicle_mode/7.
	 * On code 0 the data array replaces recommendGoods and the grid is refreshed. Any other code
	 * shows the server msg, a parse failure shows the exception text, and a network error shows a
	 * fixed message.
	 */
	private void loadRecommendGoods(int vehicleModelId) {
		String callLog = getString(R.string.waitingmsg);
		new HttpTask(new HttpTask.RequestCallback() {

			@Override
			public void onSuccess(String response, Object obj) {
				try {
					JSONObject json = new JSONObject(response);
					int code = json.optInt("code");
					if (code == 0) {
						recommendGoods = json.getJSONArray("data");
						goodsAdapter.notifyDataSetChanged();
					} else {
						String msg = json.optString("msg");
						DialogUtils.showDialog(StoreDetailActivity.this, getString(R.string.reminderr), msg, null,
								null);
					}
				} catch (Exception e) {
					DialogUtils.showDialog(StoreDetailActivity.this, getString(R.string.reminderr), e.toString(), null,
							null);

				}
			}

			@Override
			public void onError(int statusCode, Object obj) {
				DialogUtils.showDialog(StoreDetailActivity.this, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null,
						null);
			}

		}, this, null, false, callLog).execute("https://api.store.example/cs2Api/app/" + "goodses/"
				+ "vehicle_mode/" + vehicleModelId);
	}

	/**
	 * Requests the goods by id together with the current user's _id, which optInt turns into 0 if
	 * it is absent, so the response can carry is_favorite. Errors are reported the same way as in
	 * loadRecommendGoods.
	 */
	private void loadGoodsDetail() {
		String callLog = getString(R.string.waitingmsg);
		new HttpTask(new HttpTask.RequestCallback() {

			@Override
			public void onSuccess(String response, Object obj) {
				try {
					JSONObject json = new JSONObject(response);
					int code = json.optInt("code");
					if (code == 0) {
						goodsInfo = json.getJSONObject("data");
						goodsName.setText(goodsInfo.optString("name", ""));
						goodsPrice.setText(DialogUtils.formatPrice(goodsInfo.optString("price", "")));
						goodsDetail.setText(goodsInfo.optString("note"));
						goodsCode.setText(goodsInfo.optString("code"));
						// optBoolean gives false when is_favorite is missing, so the empty star is
						// shown.
						favorite = goodsInfo.optBoolean("is_favorite");
						if (favorite) {
							collectIcon.setImageResource(R.mipmap.starfilledj2x);
						} else {
							collectIcon.setImageResource(R.mipmap.staremptyj2x);
						}

						// There are three outcomes. With three models, for example, the first is
						// shown and selected, recommendations load for its id and the more icon
						// shows. With an empty array the id resets to 0 and recommendations are
						// hidden. With no key at all the type text is a bare dash and
						// vehicleModelId keeps its value.
						if (goodsInfo.has("vehicle_model_info")) {
							vehicleModels = goodsInfo.optJSONArray("vehicle_model_info");
							if (vehicleModels.length() > 0) {
								goodsType.setText("适用车型：" + vehicleModels.getJSONObject(0).optString("name"));
								vehicleModelId = vehicleModels.getJSONObject(0).optInt("id");
								loadRecommendGoods(vehicleModelId);
								recommendLayout.setVisibility(View.VISIBLE);
								if (vehicleModels.length() > 1) {
									typeMoreIcon.setVisibility(View.VISIBLE);
								} else {
									typeMoreIcon.setVisibility(View.GONE);
								}
							} else {
								vehicleModelId = 0;
								goodsType.setText("适用车型：-");
								recommendLayout.setVisibility(View.GONE);
								typeMoreIcon.setVisibility(View.GONE);
							}
						} else {
							goodsType.setText("-");
							recommendLayout.setVisibility(View.GONE);
						}
						// The large image uses type 3 and the img_ver_b1 version, defaulting to 0.
						loadImage(goodsImage, goodsInfo.optString("id"), goodsInfo.optInt("img_ver_b1", 0),
								StoreDetailActivity.this, 3);
					} else {
						String msg = json.optString("msg");
						DialogUtils.showDialog(StoreDetailActivity.this, getString(R.string.reminderr), msg, null,
								null);
					}
				} catch (Exception e) {
					DialogUtils.showDialog(StoreDetailActivity.this, getString(R.string.reminderr), e.toString(), null,
							null);

				}
			}

			@Override
			public void onError(int statusCode, Object obj) {
				DialogUtils.showDialog(StoreDetailActivity.this, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null,
						null);
			}

		}, this, null, false, callLog).execute("https://api.store.example/cs2Api/app/" + "goodses/"
				+ goodsId + "?user_id=" + userInfo.optInt("_id") + "&brand_id=2");
	}

	/**
	 * Sends the opposite of the current flag and flips local state only after the server answers
	 * with code 0. With favorite true, for example, the body carries favorite false, and success
	 * sets the empty star and logs goods_cancelcollect. A failed request leaves both the flag and
	 * the icon unchanged.
	 */
	private void toggleFavorite() {
		RequestTask task = new RequestTask(new RequestTask.PostCallback() {

			@Override
			public void onSuccess(String response, Object obj) {
				try {
					JSONObject json = new JSONObject(response);
					int code = json.optInt("code");
					if (code == 0) {
						json.optJSONObject("data");
						if (favorite) {
							favorite = false;
							collectIcon.setImageResource(R.mipmap.staremptyj2x);

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("goods_id", goodsId + "");
							map.put("user_id", userInfo.optString("_id"));
							MobclickAgent.onEvent(StoreDetailActivity.this, "goods_cancelcollect", map);

						} else {
							favorite = true;
							collectIcon.setImageResource(R.mipmap.starfilledj2x);

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("goods_id", goodsId + "");
							map.put("user_id", userInfo.optString("_id"));
							MobclickAgent.onEvent(StoreDetailActivity.this, "collect_goods", map);

						}
					} else {
						String msg = json.optString("msg");
						DialogUtils.showDialog(StoreDetailActivity.this, getString(R.string.reminderr), msg, null,
								null);
					}
				} catch (Exception e) {
					DialogUtils.showDialog(StoreDetailActivity.this, getString(R.string.reminderr), e.toString(), null,
							null);
				}
			}

			@Override
			public void onError(int statusCode, Object obj) {
				DialogUtils.showDialog(StoreDetailActivity.this, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null,
						null);
			}
		}, this, null, getString(R.string.waitingmsg), false, true);

		// The body is built from favorite at tap time, while the callback flips it only on
		// success, so the two stay consistent per request.
		JSONObject jsonBody = new JSONObject();
		try {
			if (favorite) {
				jsonBody.put("favorite", false);
			} else {
				jsonBody.put("favorite", true);
			}
			jsonBody.put("user_id", userInfo.optInt("_id"));
			jsonBody.put("goods_id", goodsId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		task.execute("https://api.store.example/cs2Api/app/" + "goodses/" + "goods_favorites"
				+ "?brand_id=2", jsonBody.toString());
	}

	/**
	 * Changes the alpha of this activity's whole window; it is used to dim the screen behind the
	 * model picker.
	 */
	private void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Builds a bottom popup that lists vehicleModels through ModelAdapter. The window is dimmed to
	 * 0.3 when the popup is shown, and the dismiss listener restores 1.0. Cancel, a touch outside
	 * and picking a row all end in dismiss, so each of them undoes the dimming.
	 */
	private void showModelPicker() {

		View popupView = getLayoutInflater().inflate(R.layout.pop_select_job, null);
		TextView cancelText = (TextView) popupView.findViewById(R.id.tv_pop_cancel);
		ListView modelList = (ListView) popupView.findViewById(R.id.listView_job_select);
		TextView titleText = (TextView) popupView.findViewById(R.id.tv_pop_title);

		// 创建一个PopupWindow对象
		final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popup_window_anim_bottom);
		setWindowAlpha(0.3f);
		popupWindow.update();
		popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
		titleText.setText("请选择型号");
		cancelText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setWindowAlpha(1.0f);
			}
		});
		ModelAdapter mAdapter = new ModelAdapter();
		modelList.setAdapter(mAdapter);
		modelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking row n selects entry n of vehicleModels: its id becomes vehicleModelId,
				// its name replaces the type text, recommendations reload for it and the popup
				// closes.
				try {
					JSONObject model = vehicleModels.getJSONObject(position);
					vehicleModelId = model.optInt("id");
					String name = model.optString("name");
					goodsType.setText("适用车型：" + name);
					loadRecommendGoods(vehicleModelId);
					popupWindow.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Rows of the model picker, one per entry of vehicleModels; getItem returns the position
	 * rather than the JSON entry.
	 */
	private class ModelAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return vehicleModels.length();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ModelViewHolder holder;
			// A new row is inflated, and its holder stored as the tag, only when no recycled view
			// is given; recycled rows reuse the stored holder.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_job_select, parent, false);
				holder = new ModelViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_job);
				holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_item_job_check);
				convertView.setTag(holder);
			} else {
				holder = (ModelViewHolder) convertView.getTag();
			}

			try {
				JSONObject model = vehicleModels.getJSONObject(position);
				String name = model.optString("name");
				// The id is read as text and parsed, so it must be numeric text. The row whose id
				// equals vehicleModelId shows the check mark and every other row hides it, and
				// setting visibility both ways keeps recycled rows correct.
				int id = Integer.valueOf(model.optString("id"));

				holder.nameText.setText(name);

				if (id == vehicleModelId) {
					holder.checkIcon.setVisibility(View.VISIBLE);
				} else {
					holder.checkIcon.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return convertView;
		}

		private class ModelViewHolder {
			TextView nameText;
			ImageView checkIcon;
		}

	}

	/**
	 * Cells of the recommendation grid, one per entry of recommendGoods, each showing a name, a
	 * formatted price and a small image.
	 */
	private class GoodsAdapter extends BaseAdapter {
		class GoodsViewHolder {
			ImageView goodsImage;
			TextView nameText;
			TextView priceText;
		}

		@Override
		public int getCount() {
			return recommendGoods.length();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			GoodsViewHolder holder;
			if (convertView == null) {
				holder = new GoodsViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_store_goods, parent, false);
				holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_item_goods);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_goods_name);
				holder.priceText = (TextView) convertView.findViewById(R.id.tv_item_goods_price);
				convertView.setTag(holder);
			} else {
				holder = (GoodsViewHolder) convertView.getTag();
			}
			try {
				JSONObject jsonBody;

				jsonBody = recommendGoods.getJSONObject(position);

				holder.nameText.setText(jsonBody.optString("name", ""));
				holder.priceText.setText(DialogUtils.formatPrice(jsonBody.optString("price", "")));
				// Thumbnails use type 6 and the img_ver_s version, defaulting to 0; each getView
				// call requests the image again through loadImage.
				loadImage(holder.goodsImage, jsonBody.optString("id"), jsonBody.optInt("img_ver_s", 0),
						StoreDetailActivity.this, 6);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}

	/**
	 * Posts user_id, goods_id and vehicle_models_id to the cart endpoint. The model id is whatever
	 * is selected at tap time, and 0 when the goods lists an empty model array. On code 0 it logs
	 * goods_inshoppingcart and shows a success dialog; other codes and failures show the same
	 * error dialogs as the other requests.
	 */
	private void addToCart() {
		RequestTask task = new RequestTask(new RequestTask.PostCallback() {

			@Override
			public void onSuccess(String response, Object obj) {
				try {
					JSONObject json = new JSONObject(response);
					int code = json.optInt("code");
					if (code == 0) {
						json.optJSONObject("data");

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("goods_id", goodsId + "");
						map.put("user_id", userInfo.optString("_id"));
						MobclickAgent.onEvent(StoreDetailActivity.this, "goods_inshoppingcart", map);

						DialogUtils.showDialog(activity, null, "添加成功", null, null);
					} else {
						String msg = json.optString("msg");
						DialogUtils.showDialog(activity, getString(R.string.reminderr), msg, null, null);
					}
				} catch (Exception e) {
					DialogUtils.showDialog(activity, getString(R.string.reminderr), e.toString(), null, null);
				}
			}

			@Override
			public void onError(int statusCode, Object obj) {
				DialogUtils.showDialog(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
			}
		}, activity, null, getString(R.string.waitingmsg), false, true);

		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("user_id", userInfo.optInt("_id"));
			jsonBody.put("goods_id", goodsId);
			jsonBody.put("vehicle_models_id", vehicleModelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		task.execute("https://api.store.example/cs2Api/app/" + "goodses/" + "shopping_carts"
				+ "?brand_id=2", jsonBody.toString());
	}

	/**
	 * Packages one image request: param carries the goods id, and version and type come from the
	 * caller. The handler field and msgWhat 100 are passed so that results reach case 100 of the
	 * handler built in onCreate, with the target view available there.
	 */
	public void loadImage(Object view, String param, int version, Activity c, int type) {
		ImageLoadParams pa = new ImageLoadParams();
		pa.msgWhat = 100;
		pa.requestType = 0;
		pa.handler = handler;
		pa.activity = c;
		pa.target = view;
		pa.version = version;
		pa.type = type;
		ImageLoader loader = new ImageLoader();
		loader.load(param, pa, true);
	}
}
