/*
 * Sends the same SMS text to a list of recipients and records delivered messages as follow-up
 * traces on sales opportunities. Recipients come from the intent's "data" extra, from the chooser
 * activity via onActivityResult, or from numbers typed into the receiver field and ended with a
 * comma. They appear as removable tags backed by the shared recipients list. Each message's sent
 * and delivery PendingIntents carry the recipient's oid, name and this screen's token. On delivery
 * the receiver asks the server for an empty trace VO, and the handler then fills and saves it, so
 * createReceiveTrace always runs before saveTrace.
 */
package com.ellelix.collaboration.activity.tools;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.MsgPeopleBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PhoneUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.FlowAdapter;
import com.ellelix.collaboration.weight.FlowLayout;
import com.ellelix.collaboration.weight.TagFlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 短信群发
 */

public class MessageActivity extends Base2Activity implements TextWatcher {
    TextView titleLeft;
    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    LinearLayout titleRightlinear;
    EditText receiverPerson;
    TagFlowLayout contactTagLayout;
    EditText messageContent;
    ImageView addContact;
    ImageView send;
    /**
     * Renders recipients as tags; every change to recipients is followed by notifyDataChanged so
     * the tag layout matches the list.
     */
    private FlowAdapter tagAdapter;
    /**
     * Scratch reference reassigned by tag clicks, sends, typed entries, chooser results and both
     * receivers; it holds only the most recent one.
     */
    private MsgPeopleBean currentPerson;
    private List<SaleOppoBean> selectedOpportunities = new ArrayList<>();
    /**
     * Carries state between the create and save requests; its tag ("create" or "save") tells
     * handleSuccess which step a reply belongs to.
     */
    private CreateVOBean createVO =new CreateVOBean();
    private BroadcastReceiver sentReceiver;
    private BroadcastReceiver deliveredReceiver;
    private MsgPeopleBean person;
    /**
     * The "data" extra, read in initView before initAdapter, which turns it into the first
     * recipient.
     */
    private Object serializedData;
    /**
     * Custom actions for the status broadcasts; sendSms addresses them to this package and the
     * receivers filter them by token.
     */
    private static String sentSmsAction="SENT_SMS_ACTION";
    private static String deliveredSmsAction="DELIVERED_SMS_ACTION";
    //每条短信的PendingIntent使用不同的requestCode，避免附带的接收人信息被复用
    private int smsRequestCode;
    //随短信状态广播一起发送的标识，用于确认广播来自本界面发出的短信
    private final String smsToken = UUID.randomUUID().toString();
    //发送时的短信内容，用于保存跟进记录
    private String sentContent;

    /**
     * Network errors are ignored; only successful replies carrying a CreateVOBean are acted on.
     */
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {

        }

        @Override
        public void handleSuccess(Message msg) {
            Object wrapper = msg.obj;
            if (wrapper instanceof CreateVOBean) {
                createVO = (CreateVOBean) wrapper;
                // A reply whose tag is not "create" falls through with no action.
                if ("create".equals(createVO.tag)) {
                    //创建空VO成功
                    MsgPeopleBean person= (MsgPeopleBean) createVO.object;
                    LogUtil.logWarn("短信保存的跟进记录",person.getOid()+"---"+person.getName()+"--"+person.getTel());
                    // Retagging means that if this bean comes back in a later reply with tag
                    // "save", it is not handled as a create again.
                    createVO.tag = "save";
                    // The first argument is the oid of the newly created empty trace; the person's
                    // oid links the trace to the sale opportunity.
                    saveTrace(createVO.getResult().getOid(),person);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    private List<MsgPeopleBean> recipients = new ArrayList<>();//接收人列表


    @Override
    protected void initView() {
        titleText.setText("短信群发");
        receiverPerson.addTextChangedListener(this);
        // Must be read before initAdapter, which adds this person to recipients.
        serializedData = getIntent().getSerializableExtra("data");
        initAdapter();
       initReceiver();
       if(serializedData!=null){
           //已带入接收人，隐藏手动输入框并直接编辑内容
           messageContent.requestFocus();
           receiverPerson.setVisibility(View.GONE);
       }
    }

    public void initReceiver(){
        //短信发送状态的广播监听
        sentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Ignores broadcasts with the same action that carry a different token, such as
                // those from another instance of this screen, which has its own UUID.
                if(!smsToken.equals(intent.getStringExtra("token"))){
                    return;
                }
                String oid=intent.getStringExtra("oid");
                String name=intent.getStringExtra("name");
                LogUtil.logWarn("发送广播",oid+"----"+name);
                // Rebuilds the person from the extras, because currentPerson may have changed
                // since the message was sent; the number is not needed here.
                currentPerson=new MsgPeopleBean(oid,name,"");
                // The result code is set by the SMS framework when it fires the sent
                // PendingIntent; RESULT_OK means the message left the device.
                if (getResultCode() == Activity.RESULT_OK) {
                    AppUiUtils.showToast((currentPerson!=null?currentPerson.getName():"")+"发送成功!",MessageActivity.this);
                }else{
                    AppUiUtils.showToast((currentPerson!=null?currentPerson.getName():"")+"发送失败!",MessageActivity.this);
                }
            }
        };
        registerReceiver(sentReceiver, new IntentFilter(sentSmsAction));

        //短信送达状态的广播监听
        deliveredReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(!smsToken.equals(intent.getStringExtra("token"))){
                    return;
                }
                String oid=intent.getStringExtra("oid");
                String name=intent.getStringExtra("name");
                LogUtil.logWarn("接受广播",oid+"----"+name);
                currentPerson=new MsgPeopleBean(oid,name,"");
                if (getResultCode() == Activity.RESULT_OK) {
                    // Only a confirmed delivery creates a trace, and only for recipients that have
                    // an oid.
                    createReceiveTrace(currentPerson);
                    AppUiUtils.showToast((currentPerson!=null?currentPerson.getName():"")+"已接收!",MessageActivity.this);
                }else{
                    AppUiUtils.showToast((currentPerson!=null?currentPerson.getName():"")+"接收失败!",MessageActivity.this);
                }
            }
        };
        registerReceiver(deliveredReceiver, new IntentFilter(deliveredSmsAction));

    }

    public void initAdapter(){
        //初始化适配器
        tagAdapter=new FlowAdapter<MsgPeopleBean>(recipients) {
            @Override
            public View getView(FlowLayout parent, int position, MsgPeopleBean bean) {
                View itemview = LayoutInflater.from(MessageActivity.this).inflate(R.layout.layout_tagitem,parent,false);
                TextView tv = (TextView) itemview.findViewById(R.id.tv);
                View del = itemview.findViewById(R.id.del);
                del.setVisibility(View.VISIBLE);
                tv.setText(bean.getName());
                // Storing the bean on the view lets the click listener remove exactly this person.
                itemview.setTag(bean);
                return itemview;
            }
        };
        contactTagLayout.setAdapter(tagAdapter);
        contactTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping anywhere on a tag removes that recipient and refreshes the layout.
                currentPerson=((MsgPeopleBean) view.getTag());
                LogUtil.logWarn("点击的是"+position,
                        currentPerson.getName()+"postion"+recipients.get(position).getTel());
                recipients.remove(currentPerson);
                tagAdapter.notifyDataChanged();
                return false;
            }
        });
        // Only a MsgPeopleBean extra becomes a recipient, while initView hides the typed-entry
        // field for any non-null extra.
        if(serializedData instanceof MsgPeopleBean){
            person=(MsgPeopleBean)serializedData;
            if(!recipients.contains(person)){
                recipients.add(person);
            }
            tagAdapter.notifyDataChanged();
        }

    }


    @Override
    protected void afterInitView() {

    }

    /**
     * Called by the view binder for the back button, addContact and send.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.addContact:
                Intent intent=new Intent(this,CustomerChooseActivity.class);
                // The chooser returns a list of SaleOppoBean under "result", which
                // onActivityResult turns into recipients.
                startActivityForResult(intent, 100);

                break;
            case R.id.title_leftlinear:
                AppUiUtils.hideKeyboard(view,this);
                finish();
                break;
            case R.id.send:
                // Text left in the receiver field without a trailing comma becomes a recipient,
                // with the text as both name and number; it is not validated here, because the
                // loop below checks every number.
                String name=receiverPerson.getText().toString();
                if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(messageContent.getText())){
                    currentPerson=new MsgPeopleBean("",name,name);
                    // hasTel avoids adding the same number twice.
                    if(!hasTel(name)){
                        recipients.add(currentPerson);
                    }
                    tagAdapter.notifyDataChanged();
                    receiverPerson.setText("");
                }
              //关闭软键盘
                AppUiUtils.hideKeyboard(view,this);
                // With empty content the typed entry above is not added to the list.
                if(TextUtils.isEmpty(messageContent.getText())){
                    AppUiUtils.showToast("消息内容不能为空!",MessageActivity.this);
                    return;
                }
                // Each recipient gets its own sendSms, and an invalid one only shows a toast, so
                // one bad entry does not stop the others. The list is kept after sending, so
                // pressing send again messages everyone once more.
                if(recipients.size()>0){
                    for(MsgPeopleBean msgPeopleBean:recipients){
                        if(TextUtils.isEmpty(msgPeopleBean.getTel())){
                            AppUiUtils.showToast(msgPeopleBean.getName()+"手机号码为空,发送失败!",MessageActivity.this);
                        }else if(PhoneUtil.isMobileNumber(msgPeopleBean.getTel())){
                           //发送短信
                            sendSms(msgPeopleBean.getTel(),messageContent.getText().toString(),msgPeopleBean);
                        }else{
                            AppUiUtils.showToast(msgPeopleBean.getName()+"手机号码["+msgPeopleBean.getTel()+"]格式有误,发送失败!",MessageActivity.this);
                        }
                    }

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data!=null){
            // Each selected opportunity becomes a recipient keyed by its oid, with the customer
            // name and office phone.
            selectedOpportunities= (List<SaleOppoBean>) data.getSerializableExtra("result");
            if(selectedOpportunities!=null){
                for(SaleOppoBean saleOppoBean:selectedOpportunities){
                    currentPerson=new MsgPeopleBean(saleOppoBean.getOid(),saleOppoBean.getCustomer(),saleOppoBean.getCustomer$$officeTel());
                    // contains skips an entry already equal to one in the list, so picking the
                    // same opportunity twice adds it once.
                    if(!recipients.contains(currentPerson)){
                        recipients.add(currentPerson);
                    }
                }
                tagAdapter.notifyDataChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    //文本监听，在EditText中输入内容后，监听到一个到“,”号
    //获取到全部的内容，去掉“,”号，进行手机号码的格式校验，正确后添加到接收人列表
    @Override
    public void afterTextChanged(Editable editable) {
        // Example: typing "123," strips the comma, fails validation and shows a toast, leaving the
        // text in place. A valid number followed by "，" is added with an empty oid and the number
        // as its name, and the field is cleared. Clearing calls back here with "", which has no
        // trailing comma, so the method does not loop.
        if(editable!=null){
            //monitor the inputted content
            String content=editable.toString();
            LogUtil.logWarn("afterTextChanged输入的字符",editable+"---"+(content.endsWith(",")||content.endsWith("，")));
            if(content.endsWith(",")||content.endsWith("，")){
                // All commas are removed, not only the trailing one, so "12,34," is checked as
                // "1234".
                String myPhone=content.replaceAll(",", "").replaceAll("，","");
                if(PhoneUtil.isMobileNumber(myPhone)){
                    currentPerson=new MsgPeopleBean("",myPhone,myPhone);
                    if(!hasTel(myPhone)){
                        recipients.add(currentPerson);
                    }
                    tagAdapter.notifyDataChanged();
                    receiverPerson.setText("");
                }else{
                    AppUiUtils.showToast("输入的手机号码["+myPhone+"]格式有误!",MessageActivity.this);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in initView and are removed here so they stop referencing
        // this activity.
        unregisterReceiver(sentReceiver);
        unregisterReceiver(deliveredReceiver);
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Fills the empty trace created by createReceiveTrace with the sent text, the current time and
     * the staff oid from preferences. It then saves the trace through the same createVO bean and
     * handler.
     */
    public void saveTrace(String oid,MsgPeopleBean person) {
        JSONObject jsonObject = new JSONObject();
        JsonHelper.put(jsonObject, "oid", oid);
        JsonHelper.put(jsonObject, "images", "");
        JsonHelper.put(jsonObject, "voice", "");
        JsonHelper.put(jsonObject, "voiceTime", "");
        JsonHelper.put(jsonObject, "oprStatus", Integer.valueOf(1));
        // Name and code are derived from the trace oid; an oid "X" gives "android-traceX" for
        // both.
        JsonHelper.put(jsonObject, "name", "android-trace" + oid);
        JsonHelper.put(jsonObject, "code", "android-trace" + oid);
        JsonHelper.put(jsonObject, "isNormalTrace", true);
        JsonHelper.put(jsonObject, "traceDate", DatePickerUtils.dateTimeFormat.format(new Date()));
        // The message text is the one captured when sending, so edits made after sending do not
        // show up in the trace.
        JsonHelper.put(jsonObject, "traceContent", "时间:"+ DatePickerUtils.dateTimeFormat.format(new Date())
                +"\t-发送短信-\t内容:"+sentContent);
        JsonHelper.put(jsonObject, "traceType", "");// 跟进类型
        JsonHelper.put(jsonObject, "tracePeople", PrefUtils.getString(this,"staffOid" , ""));
        JsonHelper.put(jsonObject, "saleOpporunity", person.getOid());
        ServiceRequests.saveVO("SaleOpporunityTrace", jsonObject, createVO, this, handler);
    }

    //发送短信,并在广播中带上接收人的oid和name
    private void sendSms(String destinationAddress,String content,MsgPeopleBean person){
        // Sends one text message per call and gets its status back through the two broadcasts
        // registered in initReceiver.
        SmsManager smsManager = SmsManager.getDefault();
        // PendingIntents with the same action and requestCode are reused, and FLAG_UPDATE_CURRENT
        // replaces their extras. A new code per message keeps each recipient's oid and name. Sent and
        // delivery intents share the code but differ in action.
        int requestCode = smsRequestCode++;
        // Overwritten on each call; within one press of send every recipient gets the same text,
        // so the value saved later matches.
        sentContent = content;

        final Intent sentIntent = new Intent(sentSmsAction);
        // setPackage limits these broadcasts to this app's own receivers.
        sentIntent.setPackage(getPackageName());
        sentIntent.putExtra("oid",person.getOid());
        sentIntent.putExtra("name",person.getName());
        sentIntent.putExtra("token",smsToken);
        PendingIntent sentPI = PendingIntent.getBroadcast(
                this, requestCode, sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent deliveryIntent = new Intent(deliveredSmsAction);
        deliveryIntent.setPackage(getPackageName());
        deliveryIntent.putExtra("oid",person.getOid());
        deliveryIntent.putExtra("name",person.getName());
        deliveryIntent.putExtra("token",smsToken);
        PendingIntent deliverPI = PendingIntent.getBroadcast(
                this, requestCode, deliveryIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A null service-center address makes the system use the default one.
        smsManager.sendTextMessage(destinationAddress,null,content,
                sentPI,deliverPI);
    }

    //typed entries all have oid "", which BaseVO.equals treats as one person, so they are matched by number
    private boolean hasTel(String tel){
        for(MsgPeopleBean p:recipients){
            if(tel.equals(p.getTel())) return true;
        }
        return false;
    }

    private void createReceiveTrace(MsgPeopleBean person){
        //新建空的VO
        if(TextUtils.isEmpty(person.getOid())){
            return;
        }
        // A new bean per delivery means each create reply carries its own person in msg.obj, even
        // though the field then points at the latest one.
        createVO=new CreateVOBean();
        createVO.tag = "create";
        createVO.object=person;
        ServiceRequests.createVODefault("SaleOpporunityTrace",createVO,this,handler);
    }

}
