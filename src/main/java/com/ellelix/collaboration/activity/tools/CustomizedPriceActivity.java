/*
 * Works out a custom purchase price and loan plan for one room. After the layout is set,
 * afterInitView sends an "init" request for the stored project, and the handler fills the
 * payment-mode, interest-mode and two rate lists, preselecting the first entry of each. Choosing a
 * room opens HouseDataActivity, whose result starts a room-info request; its reply sets the total
 * price and recomputes the derived amounts from ratios held in fields. LinkedTextWatcher keeps
 * paired inputs in step, and the right title button sends every current figure in a "result"
 * request whose reply opens CustomizedResultActivity.
 */
package com.ellelix.collaboration.activity.tools;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.api.FocusWatchListener;
import app.api.ItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CustomizedInitBean;
import com.ellelix.collaboration.bean.CustomizedResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.RoomInfoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定制算价.
 */
public class CustomizedPriceActivity extends Base2Activity implements ItemClickListener {
    /**
     * 房间对象.
     */
    private RoomBean room;

    /**
     * These view fields are filled by CustomizedPriceActivity$$ViewBinder from the layout. The
     * seven clickable ones route to onClick.
     */
    AutoLinearLayout titleLeftlinear;
    TextView titleLeft;
    AutoLinearLayout titleRightlinear;
    TextView titleRight;
    TextView titleText;
    TextView roomTv;
    TextView fkfsTv;
    TextView jxlxTv;
    EditText zkblTv;
    EditText zhzjTv;
    EditText dkblTv;
    EditText dkzeTv;
    EditText sdzeTv;
    EditText sdnxTv;
    TextView sdlvTv;
    AutoLinearLayout sdLinear;
    EditText gjjzeTv;
    EditText gjjnxTv;
    TextView gjjlvTv;
    AutoLinearLayout gjjLinear;
    TextView buildAreaTv;
    TextView innerAreaTv;
    TextView buildPriceTv;
    TextView innerPriceTv;
    TextView amountTv;
    View titleLine;

    /**
     * Read in getLayoutId and sent with the init request; it is the empty string when no project
     * id is stored.
     */
    private String projectOid;
    /**
     * Made visible before each service request and also given to the handler in initView.
     */
    private View progressView;
    /**
     * One dialog is shared by all four pickers; pickerType records which picker opened it.
     */
    private SearchListDialog selectorDialog;
    /**
     * 数据集合.
     */
    private List<KeyValueBean> options = new ArrayList<>();
    /**
     * Used both as the loop temporary while building options and as the entry last picked in
     * onMyItemClick.
     */
    private KeyValueBean selectedOption;
    /**
     * The four lists stay null until the init reply arrives, so until then the pickers have
     * nothing to show.
     */
    private List<CustomizedInitBean.PaymentModeBean> paymentModes;
    private List<BaseVO> interestModes;
    private List<CustomizedInitBean.RatesBean> commercialRates;
    private List<CustomizedInitBean.RatesBean> providentRates;
    /**
     * 总价.
     */
    private double totalPrice = 0;
    /**
     * 折扣比例.
     */
    private double discountRate = 100;
    /**
     * 折后总价.
     */
    private double downPayment = 0;
    /**
     * 贷款比例.
     */
    private double loanRate = 0;
    /**
     * 贷款总额.
     */
    private double loanAmount = 0;
    /**
     * 商贷金额.
     */
    private double commercialAmount = 0;
    /**
     * 商贷利率.
     */
    private double commercialInterestRate = 0;
    /**
     * 公积金金额.
     */
    private double providentAmount = 0;
    /**
     * 公积金利率.
     */
    private double providentInterestRate = 0;
    /**
     * 付款方式,3:商贷,4:公积金,5:商贷+公积金.
     */
    private String paymentMode;
    /**
     * 计息类型.
     */
    private String interestMode;

    /**
     * 初始化对象.
     */
    private CustomizedInitBean initBean = new CustomizedInitBean();
    /**
     * 定制算价结果对象.
     */
    private CustomizedResultBean resultBean = new CustomizedResultBean();
    /**
     * 选择器类型:付款方式、计息类型、商贷利率、公积金利率.
     */
    private String pickerType = null;
    /**
     * 房间详情对象.
     */
    private RoomInfoBean roomInfo = new RoomInfoBean();
    /**
     * 界面跳转Intent对象.
     */
    private Intent intent;

    /**
     * 消息处理器.
     */
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // Any failed request, whether init, room info or result, ends in the same toast.
            AppUiUtils.showToastRes(R.string.internet_error, CustomizedPriceActivity.this);
        }

        @Override
        public void handleSuccess(Message msg) {
            // One handler serves all three requests, so each reply is told apart by the runtime
            // type of msg.obj.
            if (msg.obj instanceof CustomizedResultBean) {//定制算价结果.
                resultBean = (CustomizedResultBean) msg.obj;
                Intent intent = new Intent(CustomizedPriceActivity.this, CustomizedResultActivity.class);
                // The whole result bean is passed as the "data" extra for the result screen.
                intent.putExtra("data", resultBean);
                startActivity(intent);
            }

            if (msg.obj instanceof RoomInfoBean) {//房间详情,包含价格等.
                roomInfo = (RoomInfoBean) msg.obj;
                room = roomInfo.getResult();
                // A null amount counts as 0. The discount and loan ratios entered so far apply to
                // every newly picked room, so the discounted total, the loan total and the
                // commercial share of it are worked out again from the new price.
                totalPrice = Double.parseDouble(room.getAmount() == null ? "0" : room.getAmount());
                downPayment = totalPrice * discountRate / 100;
                loanAmount = downPayment * loanRate / 100;
                commercialAmount = loanAmount - providentAmount;

                // Room text fields show the server strings as given, while the three derived
                // amounts are cut to whole numbers. Example: amount "2000000" with discountRate
                // 95, loanRate 70 and providentAmount 300000 gives 1900000, 1330000 and 1030000.
                roomTv.setText(room.getName());
                buildAreaTv.setText(room.getBuildArea());
                innerAreaTv.setText(room.getInnerArea());
                buildPriceTv.setText(room.getBuildPrice());
                innerPriceTv.setText(room.getInnerPrice());
                amountTv.setText(room.getAmount());
                zhzjTv.setText((int) downPayment + "");
                dkzeTv.setText((int) loanAmount + "");
                sdzeTv.setText((int) commercialAmount + "");
            }

            //初始化算价数据.
            if (msg.obj instanceof CustomizedInitBean) {
                initBean = (CustomizedInitBean) msg.obj;
                // When the reply has no result, the four lists keep their previous values, which
                // is null on the first load.
                if (initBean != null && initBean.getResult() != null) {
                    paymentModes = initBean.getResult().getPaymentMode();
                    interestModes = initBean.getResult().getInterestMode();
                    commercialRates = initBean.getResult().getSdRates();
                    providentRates = initBean.getResult().getGjjRates();
                }

                if (paymentModes != null && paymentModes.size() > 0) {
                    // The numeric type becomes the string key that setLinearState and the result
                    // request use ("3", "4" or "5").
                    paymentMode = "" + paymentModes.get(0).getType();
                    fkfsTv.setText(paymentModes.get(0).getName());  //设置付款方式.
                    setLinearState(paymentMode);
                }

                if (interestModes != null && interestModes.size() > 0) {
                    // The interest mode is identified by its oid, the same key the picker stores.
                    interestMode = interestModes.get(0).getOid();
                    jxlxTv.setText(interestModes.get(0).getName()); //设置计息类型.
                }

                if (commercialRates != null && commercialRates.size() > 0) {
                    CustomizedInitBean.RatesBean ratesBean = commercialRates.get(0);
                    // The numeric rate is kept for the request, while the label shows the name,
                    // two tabs and the rate.
                    commercialInterestRate = ratesBean.getYearInterestRate();
                    sdlvTv.setText(ratesBean.getName() + "\t\t" + ratesBean.getYearInterestRate());  //设置商贷利率.
                }

                if (providentRates != null && providentRates.size() > 0) {
                    CustomizedInitBean.RatesBean ratesBean = providentRates.get(0);
                    providentInterestRate = ratesBean.getYearInterestRate();
                    gjjlvTv.setText(ratesBean.getName() + "\t\t" + ratesBean.getYearInterestRate());  //设置公积金利率.
                }
            }
        }
    };

    @Override
    public Handler bindHandler() {
        // The base activity obtains this screen's handler through this method.
        return handler;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear://返回.
                finish();
                break;
            case R.id.title_right://计算.
                // The keyboard is hidden first so the figures from the input being typed in are
                // final before sending.
                AppUiUtils.hideKeyboard(v, this);
                // The request array holds the action name "result" followed by one JSON object of
                // figures; afterInitView uses the same service with "init".
                JSONArray params1 = new JSONArray();

                params1.put("result");
                JSONObject resultJson = new JSONObject();
                JsonHelper.putObject(resultJson, "roomAmount", totalPrice);
                JsonHelper.putObject(resultJson, "zk", discountRate);
                JsonHelper.putString(resultJson, "fkfs", paymentMode);
                JsonHelper.putString(resultJson, "jxfs", interestMode);
                JsonHelper.putObject(resultJson, "dkze", loanAmount);
                JsonHelper.putObject(resultJson, "sdze", commercialAmount);
                // The loan terms are read straight from their inputs because no watcher copies
                // them into fields.
                JsonHelper.putString(resultJson, "sdnx", sdnxTv.getText().toString());
                JsonHelper.putObject(resultJson, "sdlv", commercialInterestRate);
                JsonHelper.putObject(resultJson, "gjjze", providentAmount);
                JsonHelper.putString(resultJson, "gjjnx", gjjnxTv.getText().toString());
                JsonHelper.putObject(resultJson, "gjjlv", providentInterestRate);

                params1.put(resultJson);
                progressView.setVisibility(View.VISIBLE);
                // resultBean is passed as the type of the expected reply, which handleSuccess
                // receives as a CustomizedResultBean.
                ServiceRequests.invokeService(this, "customizedPrice", params1, resultBean, handler);
                break;
            case R.id.roomTv://房间选择.
                intent = new Intent(this, HouseDataActivity.class);
                intent.putExtra("choosetype", "single");
                // onActivityResult reads any returned intent that carries a RoomBean under "data",
                // whatever its request or result code.
                startActivityForResult(intent, 100);
                break;
            case R.id.fkfsTv://付款方式.
                pickerType = "付款方式";
                // options is rebuilt on every tap, so a position picked later always indexes the
                // list built for the current picker.
                options.clear();
                if (paymentModes != null) {
                    for (CustomizedInitBean.PaymentModeBean paymentModeBean : paymentModes) {
                        selectedOption = new KeyValueBean("" + paymentModeBean.getType(), paymentModeBean.getName());
                        options.add(selectedOption);
                    }
                }

                // When the list is empty, for example before the init reply, the tap does nothing.
                if (options.size() > 0) {
                    selectorDialog.show();
                    selectorDialog.showKeyValues(options);
                }
                break;
            case R.id.jxlxTv://计息类型.
                pickerType = "计息类型";
                options.clear();
                if (interestModes != null) {
                    for (BaseVO baseVO : interestModes) {
                        selectedOption = new KeyValueBean("" + baseVO.getOid(), baseVO.getName());
                        options.add(selectedOption);
                    }
                }

                if (options.size() > 0) {
                    selectorDialog.show();
                    selectorDialog.showKeyValues(options);
                }
                break;
            case R.id.sdlvTv://商贷利率.
                pickerType = "商贷利率";
                options.clear();
                if (commercialRates != null) {
                    for (CustomizedInitBean.RatesBean ratesBean : commercialRates) {
                        // The rate is stored as the key string so onMyItemClick can turn it back
                        // into a number with Double.parseDouble.
                        selectedOption = new KeyValueBean("" + ratesBean.getYearInterestRate(), ratesBean.getName() + "\t\t" + ratesBean.getYearInterestRate());
                        options.add(selectedOption);
                    }
                }

                if (options.size() > 0) {
                    selectorDialog.show();
                    selectorDialog.showKeyValues(options);
                }
                break;
            case R.id.gjjlvTv://公积金利率.
                pickerType = "公积金利率";
                options.clear();
                if (providentRates != null) {
                    for (CustomizedInitBean.RatesBean ratesBean : providentRates) {
                        selectedOption = new KeyValueBean("" + ratesBean.getYearInterestRate(), ratesBean.getName() + "\t\t" + ratesBean.getYearInterestRate());
                        options.add(selectedOption);
                    }
                }

                if (options.size() > 0) {
                    selectorDialog.show();
                    selectorDialog.showKeyValues(options);
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // A returned RoomBean replaces room, and its oid is then used to fetch the full room
            // details.
            room = (RoomBean) data.getSerializableExtra("data");
            if (room != null) {
                JSONArray params = new JSONArray();
                params.put(room.getOid());
                progressView.setVisibility(View.VISIBLE);
                ServiceRequests.invokeService(this, "getRoomInfosById", params, roomInfo, handler);
            }
        }
    }

    /**
     * Sets the title texts, connects the dialog's item clicks to onMyItemClick and gives each of
     * the six linked inputs its own LinkedTextWatcher. Each watcher is wrapped in a
     * FocusWatchListener tied to focus changes rather than added directly to the text. The two
     * term inputs get no watcher.
     */
    @Override
    protected void initView() {
        titleText.setText("定制算价");
        titleRight.setText("计算");
        progressView = findViewById(R.id.progressLinear);
        handler.setProgressView(progressView);
        selectorDialog = new SearchListDialog(this);
        selectorDialog.setListener(this);

        //数值联动.
        zkblTv.setOnFocusChangeListener(new FocusWatchListener(zkblTv, new LinkedTextWatcher(zkblTv)));
        zhzjTv.setOnFocusChangeListener(new FocusWatchListener(zhzjTv, new LinkedTextWatcher(zhzjTv)));
        dkblTv.setOnFocusChangeListener(new FocusWatchListener(dkblTv, new LinkedTextWatcher(dkblTv)));
        dkzeTv.setOnFocusChangeListener(new FocusWatchListener(dkzeTv, new LinkedTextWatcher(dkzeTv)));
        sdzeTv.setOnFocusChangeListener(new FocusWatchListener(sdzeTv, new LinkedTextWatcher(sdzeTv)));
        gjjzeTv.setOnFocusChangeListener(new FocusWatchListener(gjjzeTv, new LinkedTextWatcher(gjjzeTv)));
    }

    @Override
    protected int getLayoutId() {
        // Reads the project id as a side step here, before the layout is used and before
        // afterInitView needs it.
        projectOid = PrefUtils.getString(this, "projectoid", "");
        return R.layout.activity_customized_price;
    }

    @Override
    protected void afterInitView() {
        // Asks for the payment modes, interest modes and rate lists of the current project; the
        // reply is handled by the CustomizedInitBean branch.
        JSONArray param = new JSONArray();
        param.put("init");
        JSONObject json = new JSONObject();
        JsonHelper.putString(json, "project", projectOid);
        param.put(json);
        ServiceRequests.invokeService(this, "customizedPrice", param, initBean, handler);
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position refers to options as last built by onClick, and pickerType decides which
        // field the entry updates.
        selectedOption = options.get(position);
        if ("付款方式".equals(pickerType)) {
            paymentMode = selectedOption.getKey();
            fkfsTv.setText(selectedOption.getValue());

            setLinearState(paymentMode);
        } else if ("计息类型".equals(pickerType)) {
            interestMode = selectedOption.getKey();
            jxlxTv.setText(selectedOption.getValue());
        } else if ("商贷利率".equals(pickerType)) {
            commercialInterestRate = Double.parseDouble(selectedOption.getKey());
            sdlvTv.setText(selectedOption.getValue());
        } else if ("公积金利率".equals(pickerType)) {
            providentInterestRate = Double.parseDouble(selectedOption.getKey());
            gjjlvTv.setText(selectedOption.getValue());
        }

        // The dialog closes after any pick, including one whose pickerType matches no branch.
        selectorDialog.dismiss();
    }

    /**
     * "3" shows only the commercial loan row, "4" only the provident fund row and "5" both. Any
     * other value leaves both rows as they are.
     */
    public void setLinearState(String payment) {
        if ("3".equals(payment)) {
            sdLinear.setVisibility(View.VISIBLE);
            gjjLinear.setVisibility(View.GONE);
        } else if ("4".equals(payment)) {
            sdLinear.setVisibility(View.GONE);
            gjjLinear.setVisibility(View.VISIBLE);
        } else if ("5".equals(payment)) {
            sdLinear.setVisibility(View.VISIBLE);
            gjjLinear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 输入框数字联动.
     */
    public class LinkedTextWatcher implements TextWatcher {
        /**
         * Identifies which input this watcher serves; afterTextChanged switches on its id.
         */
        private TextView targetView;
        /**
         * Kept between calls, so a null editable reuses the previous text.
         */
        private String text;

        public LinkedTextWatcher(TextView textView) {
            this.targetView = textView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                text = editable.toString();
            }

            // An emptied input counts as 0, so clearing a box resets its linked value too.
            if (TextUtils.isEmpty(text)) {
                text = "0";
            }
            // Input that does not parse as a number, such as "-" or ".", is also treated as 0, so
            // the parses below cannot throw.
            try {
                Double.parseDouble(text);
            } catch (NumberFormatException e) {
                text = "0";
            }

            switch (targetView.getId()) {
                case R.id.zkblTv:  //定制折扣比例.
                    discountRate = Double.parseDouble(text);//折扣比例.
                    // Example: totalPrice 2000000 with an input of 95 gives 1900000. The loan
                    // amounts are not recomputed here and keep their last values until their own
                    // inputs change.
                    downPayment = totalPrice * discountRate / 100;//折后总价.
                    zhzjTv.setText((int) downPayment + "");
                    break;
                case R.id.zhzjTv://折后总价.
                    downPayment = Double.parseDouble(text);//折后总价.
                    // While no room is picked, totalPrice is 0, so the ratio is left as it is
                    // instead of dividing by zero.
                    if (totalPrice != 0) {
                        // Example: 1800000 / 2000000 * 100 = 90, which is shown as a whole number.
                        discountRate = downPayment / totalPrice * 100;//折扣比例.
                        zkblTv.setText((int) discountRate + "");
                    }
                    break;
                case R.id.dkblTv://定制贷款比例.
                    loanRate = Double.parseDouble(text);
                    // Example: downPayment 1900000 at 70 gives 1330000.
                    loanAmount = downPayment * loanRate / 100;
                    dkzeTv.setText((int) loanAmount + "");
                    break;
                case R.id.dkzeTv://贷款总额.
                    loanAmount = Double.parseDouble(text);
                    // This guard against dividing by zero keeps the old ratio when the discounted
                    // total is 0.
                    if (downPayment != 0) {
                        loanRate = loanAmount / downPayment * 100;
                        dkblTv.setText((int) loanRate + "");
                    }
                    break;
                case R.id.gjjzeTv://公积金金额.
                    providentAmount = Double.parseDouble(text);
                    // Provident and commercial amounts together make up the loan total. Example:
                    // 300000 from 1330000 leaves 1030000 for the commercial loan.
                    commercialAmount = loanAmount - providentAmount;
                    sdzeTv.setText((int) commercialAmount + "");
                    break;
                case R.id.sdzeTv://商贷金额.
                    commercialAmount = Double.parseDouble(text);
                    // This is the reverse of the provident case: the provident share is whatever
                    // the loan total leaves after the commercial amount.
                    providentAmount = loanAmount - commercialAmount;
                    gjjzeTv.setText((int) providentAmount + "");
                    break;
                default:
                    break;
            }
        }
    }
}
