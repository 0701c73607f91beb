/*
 * Shows the photos taken during a vehicle pickup or delivery check, grouped into eight grids.
 * onCreate reads the service type and order number from the launching intent and sets the title.
 * It then requests the photo list with the user id and token. The response arrives on the main
 * thread: formatCarData sorts the photos into eight lists by module number and pads each list with
 * empty placeholders, and setAdapter binds each list to its grid. Cells render through
 * loadItemImage, and tapping a filled cell opens ImagePagerActivity at that photo. The request's
 * Disposable is kept so onDestroy can cancel it.
 */
package cn.com.obnoro.service_booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.obnoro.personal_center.EasyGrid;
import cn.com.obnoro.service_booking.LargeImage.ImagePagerActivity;
import cn.com.obnoro.service_booking.biz.bean.CheckCarBean;
import cn.com.obnoro.service_booking.biz.bean.CheckCarData;

import com.bumptech.glide.Glide;
import com.capgemini.app.api.RetrofitManager;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.StringUtil;
import com.tortavo.base.bean.ResponseData;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 到店取车及送车上门服务–检查车
 */
public class CheckCarActivity extends AppCompatActivity {

    /**
     * Possible values of the VEHICLE_TYPE extra.
     */
    public static final String CHECK_CAR_TYPE_GET = "1";
    public static final String CHECK_CAR_TYPE_SEND = "2";
    /**
     * Intent extra keys that startAction writes and onCreate reads back.
     */
    public static final String VEHICLE_TYPE = "param_vehicle_type";
    public static final String VEHICLE_TAKE_NO = "param_vehicle_take_no";

    public final int REQUEST_CODE_CHOOSE_CAR_INFO = 10;
    @BindView(R.id.title)
    TextView mPageTitle;

    @BindView(R.id.car_info_grid)
    EasyGrid mEasyGrid;
    @BindView(R.id.car_info_grid2)
    EasyGrid mEasyGrid2;
    @BindView(R.id.car_info_grid3)
    EasyGrid mEasyGrid3;
    @BindView(R.id.car_info_grid4)
    EasyGrid mEasyGrid4;
    @BindView(R.id.car_info_grid5)
    EasyGrid mEasyGrid5;
    @BindView(R.id.car_info_grid6)
    EasyGrid mEasyGrid6;
    @BindView(R.id.car_info_grid7)
    EasyGrid mEasyGrid7;
    @BindView(R.id.car_info_grid8)
    EasyGrid mEasyGrid8;

    private String checkVehicleType;
    private String takeTosendNo;
    /**
     * One list per grid, filled by formatCarData. Module 1 and any unknown module go here, and
     * modules 2 to 8 go to the next seven lists in order. Each list feeds the grid with the
     * matching number.
     */
    private List<CheckCarBean> mCarInfoList = new ArrayList<>();
    private List<CheckCarBean> mCarWaiguanList = new ArrayList<>();
    private List<CheckCarBean> mCarNeishiList = new ArrayList<>();
    private List<CheckCarBean> mCarHuahenList = new ArrayList<>();
    private List<CheckCarBean> mCarWupinList = new ArrayList<>();
    private List<CheckCarBean> mCarQitaWupinList = new ArrayList<>();
    private List<CheckCarBean> mCarYouliangList = new ArrayList<>();
    private List<CheckCarBean> mCarLuqiaofeiList = new ArrayList<>();
    /**
     * Every grid uses this column count.
     */
    private int mColumnCount = 4;
    /**
     * Minimum cell count per grid. formatCarData pads shorter lists up to this count, and longer
     * lists keep all their photos.
     */
    private int mMaxItemCount = 4;//设定展示的图片个数
    /**
     * Set in onSubscribe so that onDestroy can cancel a request that is still in flight.
     */
    private Disposable mPhotoDisposable;

    /**
     * Launches the screen with both arguments as string extras. The type must not be null, because
     * onCreate calls equals on it directly.
     */
    public static void startAction(Activity context, String checkVehicleType, String takeTosendNo) {
        Intent intent = new Intent(context, CheckCarActivity.class);
        intent.putExtra(VEHICLE_TYPE, checkVehicleType);
        intent.putExtra(VEHICLE_TAKE_NO, takeTosendNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_car);
        ButterKnife.bind(this);
        checkVehicleType = getIntent().getStringExtra(VEHICLE_TYPE);
        takeTosendNo = getIntent().getStringExtra(VEHICLE_TAKE_NO);
        // CHECK_CAR_TYPE_GET selects the first title. Every other value, CHECK_CAR_TYPE_SEND
        // included, selects the second.
        if (checkVehicleType.equals(CHECK_CAR_TYPE_GET)) {
            mPageTitle.setText("取车服务");
        } else {
            mPageTitle.setText("送车服务");
        }
        // The request body carries the user id and the order number, and the token is passed as a
        // separate argument.
        Map<String, String> params = new HashMap<>();
        params.put("userId", AppUtils.getUserId());
        params.put("takeTosendNo", takeTosendNo);
        // The call runs on the io scheduler and its result is observed on the main thread. This is
        // required because onNext updates views.
        RetrofitManager.getService().checkCarPhotos(AppUtils.getToken(), params)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseData<CheckCarData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mPhotoDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseData<CheckCarData> checkCarDataResponseData) {
                        // getObj may return null. formatCarData then substitutes empty data, so
                        // every grid shows four placeholders.
                        formatCarData(checkCarDataResponseData.getObj());
                        setAdapter();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the grids stay unbound and only a toast is shown.
                        Log.e("CheckCarActivity", "checkCarPhotos failed", e);
                        Toast.makeText(CheckCarActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Binds each of the eight lists to its grid. The adapters are identical apart from the list
     * they use. formatCarData pads every list to at least mMaxItemCount items, so these isEmpty
     * checks pass whenever mMaxItemCount is positive.
     */
    private void setAdapter() {
        if (!mCarInfoList.isEmpty()) {
            mEasyGrid.setAdapter(mCarInfoList, new EasyGrid.Adapter<CheckCarBean>() {
                @Override
                public int columnCount() {
                    return mColumnCount;
                }

                @Override
                public int cellLayout() {
                    return R.layout.pic_cell;
                }

                @Override
                public void initCellView(View root, CheckCarBean data) {
                    loadItemImage(root, data);
                }

                @Override
                public EasyGrid.CellClickListener<CheckCarBean> cellClickListener() {
                    // Placeholder cells have empty URLs and are ignored. For a filled cell, pos
                    // becomes the viewer's start index into a URL list with the empty URLs
                    // removed. The two line up because placeholders are appended after all real
                    // photos. Example: with 2 photos and 2 placeholders, tapping the second cell
                    // gives a URL list of size 2, and that photo is the one shown.
                    return (pos, row, column, item) -> {
                        if (StringUtil.isEmpty(item.getUrl())) {
                            return;
                        }
                        ArrayList<String> imageUrls = getImageUrls(mCarInfoList);
                        imageBrower(pos, imageUrls);
                    };
                }


            });
        }

        if (!mCarWaiguanList.isEmpty()) {
            mEasyGrid2.setAdapter(mCarWaiguanList, new EasyGrid.Adapter<CheckCarBean>() {
                @Override
                public int columnCount() {
                    return mColumnCount;
                }

                @Override
                public int cellLayout() {
                    return R.layout.pic_cell;
                }

                @Override
                public void initCellView(View root, CheckCarBean data) {
                    loadItemImage(root, data);
                }

                @Override
                public EasyGrid.CellClickListener<CheckCarBean> cellClickListener() {
                    return (pos, row, column, item) -> {
                        if (StringUtil.isEmpty(item.getUrl())) {
                            return;
                        }
                        // Same rule as the first grid. The URLs come only from this grid's list,
                        // so the viewer pages through this module's photos alone.
                        ArrayList<String> imageUrls = getImageUrls(mCarWaiguanList);
                        imageBrower(pos, imageUrls);
                    };
                }


            });
        }

        if (!mCarNeishiList.isEmpty()) {
            mEasyGrid3.setAdapter(mCarNeishiList, new EasyGrid.Adapter<CheckCarBean>() {
                @Override
                public int columnCount() {
                    return mColumnCount;
                }

                @Override
                public int cellLayout() {
                    return R.layout.pic_cell;
                }

                @Override
                public void initCellView(View root, CheckCarBean data) {
                    loadItemImage(root, data);
                }

                @Override
                public EasyGrid.CellClickListener<CheckCarBean> cellClickListener() {
                    return (pos, row, column, item) -> {
                        if (StringUtil.isEmpty(item.getUrl())) {
                            return;
                        }
                        ArrayList<String> imageUrls = getImageUrls(mCarNeishiList);
                        imageBrower(pos, imageUrls);
                    };
                }


            });
        }

        if (!mCarHuahenList.isEmpty()) {
            mEasyGrid4.setAdapter(mCarHuahenList, new EasyGrid.Adapter<CheckCarBean>() {
                @Override
                public int columnCount() {
                    return mColumnCount;
                }

                @Override
                public int cellLayout() {
                    return R.layout.pic_cell;
                }

                @Override
                public void initCellView(View root, CheckCarBean data) {
                    loadItemImage(root, data);
                }

                @Override
                public EasyGrid.CellClickListener<CheckCarBean> cellClickListener() {
                    return (pos, row, column, item) -> {
                        if (StringUtil.isEmpty(item.getUrl())) {
                            return;
                        }
                        ArrayList<String> imageUrls = getImageUrls(mCarHuahenList);
                        imageBrower(pos, imageUrls);
                    };
                }


            });
        }

        if (!mCarWupinList.isEmpty()) {
            mEasyGrid5.setAdapter(mCarWupinList, new EasyGrid.Adapter<CheckCarBean>() {
                @Override
                public int columnCount() {
                    return mColumnCount;
                }

                @Override
                public int cellLayout() {
                    return R.layout.pic_cell;
                }

                @Override
                public void initCellView(View root, CheckCarBean data) {
                    loadItemImage(root, data);
                }

                @Override
                public EasyGrid.CellClickListener<CheckCarBean> cellClickListener() {
                    return (pos, row, column, item) -> {
                        if (StringUtil.isEmpty(item.getUrl())) {
                            return;
                        }
                        ArrayList<String> imageUrls = getImageUrls(mCarWupinList);
                        imageBrower(pos, imageUrls);
                    };
                }


            });
        }

        if (!mCarQitaWupinList.isEmpty()) {
            mEasyGrid6.setAdapter(mCarQitaWupinList, new EasyGrid.Adapter<CheckCarBean>() {
                @Override
                public int columnCount() {
                    return mColumnCount;
                }

                @Override
                public int cellLayout() {
                    return R.layout.pic_cell;
                }

                @Override
                public void initCellView(View root, CheckCarBean data) {
                    loadItemImage(root, data);
                }

                @Override
                public EasyGrid.CellClickListener<CheckCarBean> cellClickListener() {
                    return (pos, row, column, item) -> {
                        if (StringUtil.isEmpty(item.getUrl())) {
                            return;
                        }
                        ArrayList<String> imageUrls = getImageUrls(mCarQitaWupinList);
                        imageBrower(pos, imageUrls);
                    };
                }


            });
        }

        if (!mCarYouliangList.isEmpty()) {
            mEasyGrid7.setAdapter(mCarYouliangList, new EasyGrid.Adapter<CheckCarBean>() {
                @Override
                public int columnCount() {
                    return mColumnCount;
                }

                @Override
                public int cellLayout() {
                    return R.layout.pic_cell;
                }

                @Override
                public void initCellView(View root, CheckCarBean data) {
                    loadItemImage(root, data);
                }

                @Override
                public EasyGrid.CellClickListener<CheckCarBean> cellClickListener() {
                    return (pos, row, column, item) -> {
                        if (StringUtil.isEmpty(item.getUrl())) {
                            return;
                        }
                        ArrayList<String> imageUrls = getImageUrls(mCarYouliangList);
                        imageBrower(pos, imageUrls);
                    };
                }


            });
        }

        if (!mCarLuqiaofeiList.isEmpty()) {
            mEasyGrid8.setAdapter(mCarLuqiaofeiList, new EasyGrid.Adapter<CheckCarBean>() {
                @Override
                public int columnCount() {
                    return mColumnCount;
                }

                @Override
                public int cellLayout() {
                    return R.layout.pic_cell;
                }

                @Override
                public void initCellView(View root, CheckCarBean data) {
                    loadItemImage(root, data);
                }

                @Override
                public EasyGrid.CellClickListener<CheckCarBean> cellClickListener() {
                    return (pos, row, column, item) -> {
                        if (StringUtil.isEmpty(item.getUrl())) {
                            return;
                        }
                        ArrayList<String> imageUrls = getImageUrls(mCarLuqiaofeiList);
                        imageBrower(pos, imageUrls);
                    };
                }


            });
        }
    }

    /**
     * Rebuilds all eight lists from the response. They are cleared first so that a repeated call
     * does not append to old contents. Photos are then sorted into lists and each list is padded.
     */
    private void formatCarData(CheckCarData data) {

        mCarInfoList.clear();
        mCarWaiguanList.clear();
        mCarNeishiList.clear();
        mCarHuahenList.clear();
        mCarWupinList.clear();
        mCarQitaWupinList.clear();
        mCarYouliangList.clear();
        mCarLuqiaofeiList.clear();
        // Null data or a null photo list is treated as no photos.
        if (data == null || data.getPhotos() == null) {
            data = new CheckCarData();
            data.setPhotos(new ArrayList<>());
        }

        for (int i = 0; i < data.getPhotos().size(); i++) {
            CheckCarBean bean = data.getPhotos().get(i);
            // Module numbers 1 to 8 choose the list. Any other number falls back to the first
            // list, the same as module 1.
            if (bean.getModule() == 1) {
                mCarInfoList.add(bean);
            } else if (bean.getModule() == 2) {
                mCarWaiguanList.add(bean);
            } else if (bean.getModule() == 3) {
                mCarNeishiList.add(bean);
            } else if (bean.getModule() == 4) {
                mCarHuahenList.add(bean);
            } else if (bean.getModule() == 5) {
                mCarWupinList.add(bean);
            } else if (bean.getModule() == 6) {
                mCarQitaWupinList.add(bean);
            } else if (bean.getModule() == 7) {
                mCarYouliangList.add(bean);
            } else if (bean.getModule() == 8) {
                mCarLuqiaofeiList.add(bean);
            } else {
                mCarInfoList.add(bean);
            }
        }

        // Pads each list with placeholders up to mMaxItemCount. Example: 1 photo in module 2 gives
        // 4 - 1 = 3 placeholders, for a total of 4. With 6 photos the difference is negative and
        // nothing is added.
        if (mMaxItemCount - mCarInfoList.size() > 0) {
            mCarInfoList.addAll(createEmptyItemData(1, mMaxItemCount - mCarInfoList.size()));
        }
        if (mMaxItemCount - mCarWaiguanList.size() > 0) {
            mCarWaiguanList.addAll(createEmptyItemData(2, mMaxItemCount - mCarWaiguanList.size()));
        }
        if (mMaxItemCount - mCarNeishiList.size() > 0) {
            mCarNeishiList.addAll(createEmptyItemData(3, mMaxItemCount - mCarNeishiList.size()));
        }
        if (mMaxItemCount - mCarHuahenList.size() > 0) {
            mCarHuahenList.addAll(createEmptyItemData(4, mMaxItemCount - mCarHuahenList.size()));
        }
        if (mMaxItemCount - mCarWupinList.size() > 0) {
            mCarWupinList.addAll(createEmptyItemData(5, mMaxItemCount - mCarWupinList.size()));
        }
        if (mMaxItemCount - mCarQitaWupinList.size() > 0) {
            mCarQitaWupinList.addAll(createEmptyItemData(6, mMaxItemCount - mCarQitaWupinList.size()));
        }
        if (mMaxItemCount - mCarYouliangList.size() > 0) {
            mCarYouliangList.addAll(createEmptyItemData(7, mMaxItemCount - mCarYouliangList.size()));
        }
        if (mMaxItemCount - mCarLuqiaofeiList.size() > 0) {
            mCarLuqiaofeiList.addAll(createEmptyItemData(8, mMaxItemCount - mCarLuqiaofeiList.size()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancels the photo request so its callbacks cannot touch the views of a destroyed
        // activity. The null check covers destruction before onSubscribe ran.
        if (mPhotoDisposable != null && !mPhotoDisposable.isDisposed()) {
            mPhotoDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 测试数据
     */
    private CheckCarData initTestData() {
        // Builds 30 sample beans. Each gets a random module from 1 to 8 (nextInt(8) yields 0 to 7,
        // plus one) and the same image URL.
        CheckCarData data = new CheckCarData();
        List<CheckCarBean> list = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            int nextInt = new Random().nextInt(8);
            CheckCarBean bean = new CheckCarBean();
            bean.setModule(nextInt + 1);
            bean.setScene(0);
            bean.setUploadTime("2021-05-15");
            bean.setUrl("https://images.example/static/thum/car.png");
            list.add(bean);
        }
        data.setPhotos(list);
        return data;
    }

    /**
     * Returns count placeholder beans for the given module. loadItemImage, the click handlers and
     * getImageUrls all use the empty URL to tell a placeholder from a photo. A count of zero or
     * less returns an empty list.
     */
    private List<CheckCarBean> createEmptyItemData(int modlue, int count) {
        List<CheckCarBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            CheckCarBean bean = new CheckCarBean();
            bean.setModule(modlue);
            bean.setScene(0);
            bean.setUploadTime("2021-05-15");
            bean.setUrl("");
            list.add(bean);
        }

        return list;
    }

    /**
     * Each branch sets the visibility of both the image and the placeholder layout, so a cell's
     * look depends only on its own bean's URL. Filled cells load asynchronously through Glide,
     * bound to this activity.
     */
    private void loadItemImage(View root, CheckCarBean data) {
        if (StringUtil.isEmpty(data.getUrl())) {
            root.findViewById(R.id.imv_bg).setVisibility(View.GONE);
            root.findViewById(R.id.clyt_placeholder).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.imv_bg).setVisibility(View.VISIBLE);
            root.findViewById(R.id.clyt_placeholder).setVisibility(View.GONE);
            ImageView imageView = root.findViewById(R.id.imv_bg);
            Glide.with(this)
                    .load(data.getUrl())
                    .into(imageView);
        }
    }

    /**
     * 打开图片查看器
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // Returns if there is nothing to show. The click handlers call this only for a filled
        // cell, so their lists hold at least one URL.
        if (urls2.size() == 0) {
            return;
        }
        // ImagePagerActivity receives the URL list and the start index through these two extras.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Collects the non-empty URLs in list order, which skips every placeholder. The result's
     * indexes match cell positions only for cells before the first placeholder.
     */
    private ArrayList<String> getImageUrls(List<CheckCarBean> dataList) {
        ArrayList<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            String url = dataList.get(i).getUrl();
            if (StringUtil.isEmpty(url)) {
                continue;
            }
            imageUrls.add(url);
        }
        return imageUrls;
    }

    @OnClick({R.id.back})
    public void onViewClick(View view) {
        // Only the back button is wired to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }
}
