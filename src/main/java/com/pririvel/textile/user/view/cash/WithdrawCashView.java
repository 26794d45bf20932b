/*
 * Shows the withdraw-cash screen, validates the form and submits a withdrawal to either an Alipay
 * account or a bank card. The base class asks fetchData for the account summary, has createView
 * inflate the layout and then hands the loaded CashCommonInfo to bindView, which wires the views,
 * shows the balances and may restore the last withdrawal into the form. A single click listener
 * routes all taps: the tabs switch forms through setIndex, and confirm runs phone and pay-password
 * checks before submitWithdraw. Each tab keeps its own draft in aliHistory or bankHistory, so
 * switching back and forth loses nothing typed.
 */
package com.pririvel.textile.user.view.cash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.activities.BindPhoneActivity;
import com.pririvel.textile.user.model.cash.CashBank;
import com.pririvel.textile.user.model.cash.CashCommonInfo;
import com.pririvel.textile.user.model.cash.CashHistory;
import com.pririvel.textile.user.service.CashMiners;
import com.pririvel.textile.user.view.SendCodeView;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRDataView;
import com.jalrator.android.framework.ui.widget.CountAnimationTextView;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.MD5;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.tools.SearchHintHelper;
import com.jalrator.textile.common.ui.dialog.ZAlertDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 提现模块下的提现view 根据选择的支付宝或者银行不同提现界面有相应的变化
 */
public class WithdrawCashView extends PTRDataView<CashCommonInfo> {

    /**
     * All view fields stay null until bindView runs, which is why onShow checks each one before
     * use.
     */
    CountAnimationTextView allAmountText;
    TextView frozenAmountText;
    View aliTab;
    ImageView aliSelIcon;
    ImageView bankSelIcon;
    View bankTab;

    EditText amountInput;
    TextView nameLabel;
    EditText nameInput;
    TextView noLabel;
    EditText noInput;

    TextView bankLabel;
    TextView bankNameText;

    TextView bankAreaLabel;
    EditText bankAreaInput;

    LinearLayout otherBankLayout;
    EditText codeInput;

    SendCodeView sendCodeView;
    TextView sendCodeTip;
    TextView codeLabel;

    /**
     * Summary from the last bindView; every click handler and submitWithdraw read balance, phone
     * and links from it.
     */
    CashCommonInfo cashInfo;

    /**
     * Selected tab: 0 means Alipay, 1 means bank, and -1 means none yet; with -1, getInput and
     * submitWithdraw take the bank branch.
     */
    private int tabIndex = -1;
    DecimalFormat decimalFormat;

    /**
     * Per-tab drafts that setIndex writes back into the inputs; null means the tab's inputs get
     * cleared.
     */
    CashHistory aliHistory;
    CashHistory bankHistory;

    /**
     * Non-zero once the last withdrawal has been restored, so a later bindView does not replace
     * what the user has typed.
     */
    private int historyRestoreCount = 0;
    private OnWithdrawCashCallBack callBack;
    BanksDialog banksDialog;
    private PayPasswordDialog payPasswordDialog;

    public WithdrawCashView(Context context) {
        super(context);
    }

    public WithdrawCashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载提现的基础信息
     */
    @Override
    protected DataMiner fetchData(DataMiner.DataMinerObserver ob) {
        // Loads the summary that bindView receives as its info argument.
        return ZData.getMinerFactory(CashMiners.class).getCashCommonInfo(ob);
    }

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.view_withdraw_cash, null);
        // Made here so it exists before bindView uses it; ",###.##" groups thousands and keeps at
        // most two decimals, so 12345.678 shows as "12,345.68".
        decimalFormat = new DecimalFormat(",###.##");
        return view;
    }

    @Override
    protected void bindView(View view, final CashCommonInfo info) {
        // Stored before anything else so the shared click listener can see it; the listener shows
        // a toast while this is still null.
        cashInfo = info;
        allAmountText = (CountAnimationTextView) ViewUtil.findView(view, R.id.tv_all_amount);
        frozenAmountText = (TextView) ViewUtil.findView(view, R.id.tv_amount);
        aliTab = ViewUtil.findView(view, R.id.rl_ali);
        aliSelIcon = (ImageView) ViewUtil.findView(view, R.id.iv_ali_sel);
        bankSelIcon = (ImageView) ViewUtil.findView(view, R.id.ic_bank_sel);
        bankTab = ViewUtil.findView(view, R.id.rl_bank);

        amountInput = (EditText) ViewUtil.findView(view, R.id.et_item_amount);
        nameLabel = (TextView) ViewUtil.findView(view, R.id.tv_item_name);
        nameInput = (EditText) ViewUtil.findView(view, R.id.et_item_name);
        noLabel = (TextView) ViewUtil.findView(view, R.id.tv_item_no);
        noInput = (EditText) ViewUtil.findView(view, R.id.et_item_no);

        bankLabel = (TextView) ViewUtil.findView(view, R.id.tv_item_bank);
        bankNameText = (TextView) ViewUtil.findView(view, R.id.et_item_bank);

        bankAreaLabel = (TextView) ViewUtil.findView(view, R.id.tv_item_bank_area);
        bankAreaInput = (EditText) ViewUtil.findView(view, R.id.et_item_bank_area);

        otherBankLayout = (LinearLayout) ViewUtil.findView(view, R.id.ll_other_bank);
        codeLabel = (TextView) ViewUtil.findView(view, R.id.tv_item_code);
        codeInput = (EditText) ViewUtil.findView(view, R.id.et_item_code);

        sendCodeView = (SendCodeView) ViewUtil.findView(view, R.id.tv_item_send_code);
        sendCodeTip = (TextView) ViewUtil.findView(view, R.id.tv_send_code_tip);

        // All these views share clickListener, which tells them apart by view id.
        bankNameText.setOnClickListener(clickListener);
        aliTab.setOnClickListener(clickListener);
        bankTab.setOnClickListener(clickListener);
        sendCodeView.setOnClickListener(clickListener);
        allAmountText.setOnClickListener(clickListener);
        ViewUtil.findView(view, R.id.tv_sure).setOnClickListener(clickListener);
        ViewUtil.findView(view, R.id.tv_item_all_amount).setOnClickListener(clickListener);
        allAmountText.setDecimalFormat(decimalFormat);
        // Counts the balance text up from 0 to the current balance through the same decimal
        // format.
        allAmountText.animateNumber(0.0F, info.getBalance());
        frozenAmountText.setText("冻结金额 " + decimalFormat.format(info.getFreezePredeposit()) + "元");

        ViewUtil.findView(view, R.id.tv_cash_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.openUri(getContext(), info.getCashHistoryHref());
            }
        });

        // Restores the last withdrawal only once, and only if it names a bank or account.
        if (historyRestoreCount == 0 && info.getLastWithdrawCash() != null &&
                StringUtil.isNotEmpty(info.getLastWithdrawCash().getPdc_bank_name())) {
            CashHistory cashHistory = info.getLastWithdrawCash();
            // A bank name other than the Alipay string means a bank withdrawal, so it becomes the
            // bank draft and the bank tab opens; otherwise the Alipay tab opens.
            if (!StringUtil.equalsNullSafe(cashHistory.getPdc_bank_name(), getContext().getString(R.string.cash_bank_name_ali))) {
                bankHistory = cashHistory;
                setIndex(1);
            } else {
                aliHistory = cashHistory;
                setIndex(0);
            }

            historyRestoreCount++;
        }

        // With a bound phone the tip only shows the masked number and is not clickable; without
        // one, tapping it opens the bind-phone screen.
        if (info.getIsBindMobile() == 1
                && StringUtil.isNotEmpty(info.getMobile())) {
            sendCodeTip.setOnClickListener(null);
            sendCodeTip.setText("短息将发送到 " + NumberUtil.maskPhoneNumber(info.getMobile())
                    + " 请确保手机能收到验证码");
            sendCodeTip.setTextColor(getResources().getColor(R.color.common_text_gray));
        } else {
            sendCodeTip.setOnClickListener(clickListener);
            sendCodeTip.setText("您还没有绑定手机，点击前往绑定");
            sendCodeTip.setTextColor(getResources().getColor(R.color.common_orange));
        }

        // Attaches the card-number lookup to the account-number input, which on the bank tab holds
        // the card number.
        bindBankSearchHint(noInput);
    }

    /**
     * Field initialiser, so it is set during construction and exists before bindView registers it
     * on the views.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (cashInfo == null) {
                ToastUtil.showAsync(getContext(), "没有获取到相关信息，请重新加载");
                return;
            }

            int i = v.getId();
            if (i == R.id.tv_item_all_amount) {
                // Fills the amount with the raw balance, without the display grouping, so
                // submitWithdraw can parse it.
                amountInput.setText(String.valueOf(cashInfo.getBalance()));
            } else if (i == R.id.tv_item_send_code) {
                if (cashInfo.getIsBindMobile() == 1
                        && StringUtil.isNotEmpty(cashInfo.getMobile())) {
                    sendCodeView.sendCode(cashInfo.getMobile(), "cash");
                } else {
                    showBindPhoneDialog();
                }


            } else if (i == R.id.tv_sure) {
                // Order of checks on confirm: a bound phone first, then a pay password, and only
                // then the form itself.
                if (cashInfo.getIsBindMobile() == 0
                        || StringUtil.isEmpty(cashInfo.getMobile())) {
                    showBindPhoneDialog();
                } else {
                    if (cashInfo.getHasPayPassword() == 0) {
                        showSetPayPasswordDialog();
                    } else {
                        submitWithdraw();
                    }
                }

            } else if (i == R.id.et_item_bank) {
                showBankList();

            } else if (i == R.id.rl_ali) {
                // Save the current form as the draft of the tab being left before setIndex shows
                // the other tab's draft.
                if (tabIndex != 0) {
                    bankHistory = getInput();
                    setIndex(0);
                }

            } else if (i == R.id.rl_bank) {
                if (1 != tabIndex) {
                    aliHistory = getInput();
                    setIndex(1);
                }

            } else if (i == R.id.tv_send_code_tip) {
                getContext().startActivity(BindPhoneActivity.
                        createOpenIdIntent(getContext(), ""));

            }
        }
    };

    /**
     * Clears the amount, name, number, bank and branch inputs; the code input is left as it is.
     */
    public void onShow() {
        if (amountInput != null) {
            amountInput.setText("");
        }

        if (nameInput != null) {
            nameInput.setText("");
        }

        if (noInput != null) {
            noInput.setText("");
        }

        if (bankNameText != null) {
            bankNameText.setText("");
        }

        if (bankAreaInput != null) {
            bankAreaInput.setText("");
        }
    }

    /**
     * 设置提现的回调
     */

    public void setOnWithdrawCashCallBack(OnWithdrawCashCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 提现成功后的回调
     */
    public interface OnWithdrawCashCallBack {
        void onWithdraw();
    }

    /**
     * Builds a CashHistory from the current inputs so it can serve as a tab draft or as the data
     * for a submit.
     */
    private CashHistory getInput() {
        CashHistory cashHistory = new CashHistory();
        cashHistory.setPdc_amount(amountInput.getText().toString());
        cashHistory.setPdc_bank_user(nameInput.getText().toString());
        cashHistory.setPdc_bank_no(noInput.getText().toString());
        if (tabIndex == 0) {
            cashHistory.setPdc_bank_name(getContext().getString(R.string.cash_bank_name_ali));
        } else {
            // On the bank tab the stored bank name is the bank plus branch joined by "-": bank "B"
            // and branch "X" give "B-X"; an empty bank with branch "X" gives "-X".
            String bankName = "";
            if (StringUtil.isNotEmpty(bankNameText.getText().toString())) {
                bankName = bankNameText.getText().toString();
            }

            if (StringUtil.isNotEmpty(bankAreaInput.getText().toString())) {
                bankName += "-" + bankAreaInput.getText().toString();
            }

            cashHistory.setPdc_bank_name(bankName);
        }
        return cashHistory;
    }

    /**
     * 将提现记录填入输入框，记录为空时清空输入
     */
    private void fillInputs(CashHistory history) {
        // A null draft clears the form through onShow.
        if (history != null) {
            // The amount goes through an integer parse with fallback 0, and only a positive result
            // is shown.
            int amount = NumberUtil.toInt(history.getPdc_amount(), 0);
            amountInput.setText(amount > 0 ? String.valueOf(amount) : "");

            nameInput.setText(history.getPdc_bank_user());
            noInput.setText(history.getPdc_bank_no());

            // Any name other than the Alipay string is split back into bank and branch, which
            // undoes getInput: "B-X" gives bank "B" and branch "X"; text after a second "-" is not
            // restored.
            if (!StringUtil.equalsNullSafe(
                    history.getPdc_bank_name(), getContext().getString(R.string.cash_bank_name_ali))) {
                bankNameText.setText("");
                bankAreaInput.setText("");

                if (StringUtil.isNotEmpty(history.getPdc_bank_name())) {
                    String[] bankInfo = history.getPdc_bank_name().split("-");
                    if (bankInfo.length > 0)
                        bankNameText.setText(bankInfo[0]);
                    if (bankInfo.length > 1)
                        bankAreaInput.setText(bankInfo[1]);
                }

            } else {
                bankNameText.setText(getContext().getString(R.string.cash_bank_name_ali));
            }

        } else {
            onShow();
        }
    }

    /**
     * @param index
     * 0 ，支付宝的选项，
     * 1，银行选项
     */

    private void setIndex(int index) {
        // Relabels the shared name and number inputs for the chosen tab and shows the bank fields
        // only on the bank tab, then loads that tab's draft.
        tabIndex = index;
        if (index == 0) {
            aliSelIcon.setVisibility(View.VISIBLE);
            bankSelIcon.setVisibility(View.GONE);
            aliTab.setBackgroundResource(R.drawable.bg_cash_tab_sel);
            bankTab.setBackgroundResource(R.drawable.bg_cash_tab_nor);

            otherBankLayout.setVisibility(View.GONE);
            nameLabel.setText("认证实名");
            nameInput.setHint("请输入认证实名");

            noLabel.setText("支付宝账号");
            noInput.setHint("请输入支付宝账号");

            fillInputs(aliHistory);

        } else {
            aliSelIcon.setVisibility(View.GONE);
            bankSelIcon.setVisibility(View.VISIBLE);
            aliTab.setBackgroundResource(R.drawable.bg_cash_tab_nor);
            bankTab.setBackgroundResource(R.drawable.bg_cash_tab_sel);

            otherBankLayout.setVisibility(View.VISIBLE);
            nameLabel.setText("持卡人");
            nameInput.setHint("请输入持卡人姓名");

            noLabel.setText("卡号");
            noInput.setHint("请输入银行卡号");

            fillInputs(bankHistory);
        }
    }

    /**
     * The OK button opens the settings link from cashInfo, if it is loaded.
     */
    private void showSetPayPasswordDialog() {
        ZAlertDialog.create(getContext()).
                addContent("亲，提现前需要设置支付密码，点击 确定 前往设置界面。如果您已经设置了，数据更新不及时，请在提现界面下拉刷新数据")
                .setOkListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cashInfo != null) {
                            Router.openUri(getContext(), cashInfo.getSettingHref());
                        }
                    }
                })
                .show();
    }

    private void showBindPhoneDialog() {
        ZAlertDialog.create(getContext()).
                addContent("亲，提现前需要绑定手机号码，点击 确定 前往绑定界面。如果您已经设置了，数据更新不及时，请在提现界面下拉刷新数据")
                .setOkListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(BindPhoneActivity.
                                createOpenIdIntent(getContext(), ""));
                    }
                })
                .show();
    }

    /**
     * Looks up the bank for a card number while the user types and puts the first match into the
     * bank-name field.
     */
    private void bindBankSearchHint(EditText editText) {
        new SearchHintHelper().setDataMinerProvider(new SearchHintHelper.SearchHintDataMinerProvider() {
            @Override
            public DataMiner createMiner(String keywords, DataMiner.DataMinerObserver observer) {
                return ZData.getMinerFactory(CashMiners.class).checkBankCard(keywords, observer);
            }

            @Override
            public ArrayList<String> parseHints(DataMiner miner) {
                CashMiners.CashBankEntity response = (CashMiners.CashBankEntity) miner.getData();
                if (response != null) {
                    CashBank cashBank = response.getResponseData();
                    if (cashBank != null) {
                        ArrayList<String> data = new ArrayList<>();
                        data.add(cashBank.getBankName());
                        return data;
                    }
                }

                return null;
            }
        }).setInputFilterListener(new SearchHintHelper.InputFilterListener() {
            @Override
            public boolean accept(String keywords) {
                // Queries only on the bank tab and only once at least 15 characters are entered.
                return keywords.length() >= 15 && tabIndex == 1;
            }
        }).setHintListener(new SearchHintHelper.SearchHintListener() {
            @Override
            public void onHintsLoaded(ArrayList<String> hints) {
                // The lookup yields at most one bank name, so the first hint is the only one.
                if (ListUtil.isNotEmpty(hints))
                    bankNameText.setText(hints.get(0));
            }
        }).setEditText(editText);
    }

    private void showBankList() {
        if (cashInfo != null) {
            // Made once and reused; the bank list is set again on every open so it follows the
            // latest summary.
            if (banksDialog == null) {
                banksDialog = BanksDialog.create(getContext());
                banksDialog.setDataCallback(new BanksDialog.DataCallback() {
                    @Override
                    public void onBankSelected(String bankName) {
                        bankNameText.setText(bankName);
                    }
                });
            }

            banksDialog.setBanks(cashInfo.getBankList());
            banksDialog.show();
        }
    }

    /**
     * Runs only after confirm found a bound phone and a pay password.
     */
    private void submitWithdraw() {
        final CashHistory history = getInput();

        // An unparsable amount becomes 0 and is rejected: "50" with a balance of 30 fails as
        // insufficient, "abc" fails as not above 0.
        final float amount = NumberUtil.toFloat(history.getPdc_amount(), 0f);
        if (amount <= 0) {
            ToastUtil.showAsync(getContext(), "提现金额必须大于0");

        } else if (amount > cashInfo.getBalance()) {
            ToastUtil.showAsync(getContext(), "余额不足");

        } else {
            // Both tabs need a name and a number; only the bank tab also needs a bank and a
            // branch.
            if (tabIndex == 0) {
                if (StringUtil.isEmpty(history.getPdc_bank_user())) {
                    ToastUtil.showAsync(getContext(), "请填写认证后的真实名称");
                    return;
                }

                if (StringUtil.isEmpty(history.getPdc_bank_no())) {
                    ToastUtil.showAsync(getContext(), "请填写支付宝账号");
                    return;
                }

                if (StringUtil.isEmpty(history.getPdc_bank_name())) {
                    history.setPdc_bank_name(getContext().getResources().getString(R.string.cash_bank_name_ali));
                }

            } else {
                if (StringUtil.isEmpty(history.getPdc_bank_user())) {
                    ToastUtil.showAsync(getContext(), "请填写认持卡人姓名");
                    return;
                }

                if (StringUtil.isEmpty(history.getPdc_bank_no())) {
                    ToastUtil.showAsync(getContext(), "请填写银行卡号");
                    return;
                }

                // Checks the raw bank and branch fields, because the joined name from getInput is
                // not empty when only one of them is filled.
                if (StringUtil.isEmpty(bankNameText.getText().toString())) {
                    ToastUtil.showAsync(getContext(), "请选择银行名称");
                    return;
                }

                if (StringUtil.isEmpty(bankAreaInput.getText().toString())) {
                    ToastUtil.showAsync(getContext(), "请填写开户行");
                    return;
                }
            }

            // The SMS code is needed on both tabs and is sent with the request.
            if (StringUtil.isEmpty(codeInput.getText().toString())) {
                ToastUtil.showAsync(getContext(), "请填写验证码");
                return;
            }

            // The dialog is reused, but its callback is replaced on every submit so it uses this
            // submit's history and amount.
            if (payPasswordDialog == null) {
                payPasswordDialog = PayPasswordDialog.create(getContext());
            }

            payPasswordDialog.setDataCallBack(new PayPasswordDialog.DataCallBack() {
                @Override
                public void onPasswordEntered(String text) {
                    // The entered password goes through MD5.md5 before it is sent with the account
                    // details, amount and SMS code.
                    ZData.getMinerFactory(CashMiners.class).withdrawCash(
                            history.getPdc_bank_name(),
                            history.getPdc_bank_no(),
                            history.getPdc_bank_user(),
                            amount,
                            codeInput.getText().toString(),
                            MD5.md5(text),
                            new DataMiner.DataMinerObserver() {
                                @Override
                                public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                                    return false;
                                }

                                @Override
                                public void onDataArrived(DataMiner dataMiner) {
                                    // On success the password dialog is closed and the host is
                                    // told through the callback.
                                    payPasswordDialog.dismiss();
                                    if (callBack != null) {
                                        callBack.onWithdraw();
                                    }
                                }
                            }
                    )
                            .showLoading(getContext())
                            .start();
                }
            });
            // Sets the dialog's forgotten-password link to the settings link from cashInfo.
            payPasswordDialog.setForgetRoute(cashInfo.getSettingHref());
            payPasswordDialog.show();
        }
    }
}
