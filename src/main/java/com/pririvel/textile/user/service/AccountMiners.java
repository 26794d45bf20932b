/*
 * Declares the account and login requests as annotated interface methods. On each method, @GET or
 * @POST gives the verb, the path and the entity class the reply is read into, and @NodeJS marks
 * the backend. Each @Param names the value that a Java argument is sent as. Every method takes a
 * DataMiner.DataMinerObserver last and returns a DataMiner, so results reach callers through the
 * observer rather than a return value. The empty nested classes at the end exist only to be named
 * as resultType, and they pin BaseDataEntity's type argument to User, RechargeModel and the other
 * models.
 */
package com.pririvel.textile.user.service;

import com.pririvel.textile.user.model.account.AccountSetting;
import com.pririvel.textile.user.model.account.BillModel;
import com.pririvel.textile.user.model.account.FastUser;
import com.pririvel.textile.user.model.account.RechargeModel;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.MapParam;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.POST;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;
import com.jalrator.textile.common.model.User;

import java.util.ArrayList;
import java.util.HashMap;

public interface AccountMiners extends MinerFactory {

    /**
     * No member id is passed here. The reply uses UserEntity, the same type as signIn and
     * bindPhone, so all three calls yield a User.
     */
    @GET(path = "/member/memberinfo", resultType = UserEntity.class)
    @NodeJS
    DataMiner getMemberInfo(DataMiner.DataMinerObserver observer);

    /**
     * Here type is sent as a plain named value, while getBillList carries its type as a path
     * placeholder. Both calls send the same curpage and page pair.
     */
    @GET(path = "/member/account/recharge", resultType = RechargeEntity.class)
    @NodeJS
    DataMiner getRechargeList(@Param(name = "type") String type,
                              @Param(name = "curpage") int curpage,
                              @Param(name = "page") int page,
                              DataMiner.DataMinerObserver observer);

    @GET(path = "/member/account/safetycheck", resultType = BaseDataEntity.class)
    @NodeJS
    DataMiner checkSafetyCode(@Param(name = "code") String code,
                              DataMiner.DataMinerObserver observer);

    /**
     * Both argument names start with a colon and match the placeholders :type and :phone in the
     * path. Names such as code elsewhere in this interface have no colon.
     */
    @GET(path = "/sms/getcaptcha/:type/:phone", resultType = BaseDataEntity.class)
    @NodeJS
    DataMiner getCaptcha(@Param(name = ":type") String type,
                         @Param(name = ":phone") String phone,
                         DataMiner.DataMinerObserver observer);

    /**
     * Reads a full User through UserEntity, whereas fastLogin posts a token and user id and reads
     * the separate FastUser model through FastUserEntity.
     */
    @POST(path = "/login/signin", resultType = UserEntity.class)
    @NodeJS
    DataMiner signIn(@Param(name = "userinfo") String userInfo,
                     @Param(name = "password") String password,
                     @Param(name = "logintype") String loginType,
                     DataMiner.DataMinerObserver observer);


    @POST(path = "/member/account/edit", resultType = BaseDataEntity.class)
    @NodeJS
    DataMiner editAccount(@MapParam HashMap<String, String> params,
                          DataMiner.DataMinerObserver observer);

    @GET(path = "/member/account/settingmenus", resultType = SettingMenusEntity.class)
    @NodeJS
    DataMiner getSettingMenus(DataMiner.DataMinerObserver observer);

    @GET(path = "/member/log/:type", resultType = BillEntity.class)
    @NodeJS
    DataMiner getBillList(@Param(name = ":type") String type,
                          @Param(name = "curpage") int curpage,
                          @Param(name = "page") int page,
                          DataMiner.DataMinerObserver observer);


    /**
     * Both arguments are Strings, so the compiler cannot catch them being swapped; the order is
     * the new pay password, then code.
     */
    @POST(path = "/member/account/updatepaypassword", resultType = BaseDataEntity.class)
    @NodeJS
    DataMiner updatePayPassword(@Param(name = "newPayPassword") String newPayPassword,
                                @Param(name = "code") String code,
                                DataMiner.DataMinerObserver observer);


    @POST(path = "/login/fastlogin", resultType = FastUserEntity.class)
    @NodeJS
    DataMiner fastLogin(@Param(name = "token") String token,
                        @Param(name = "userid") String userId,
                        @Param(name = "logintype") String loginType,
                        DataMiner.DataMinerObserver observer);

    /**
     * Only favid is a path placeholder here, and favtype is sent as a plain named value.
     * addFavorite puts both favtype and favid in its path, so the two calls do not take their
     * arguments the same way.
     */
    @POST(path = "/favorites/delete/:favid", resultType = BaseDataEntity.class)
    @NodeJS
    DataMiner deleteFavorite(@Param(name = "favtype") String favType,
                             @Param(name = ":favid") String favId,
                             DataMiner.DataMinerObserver observer);

    @POST(path = "/login/bindphone", resultType = UserEntity.class)
    @NodeJS
    DataMiner bindPhone(@Param(name = "mobile") String mobile,
                        @Param(name = "code") String code,
                        @Param(name = "openid") String openId,
                        DataMiner.DataMinerObserver observer);

    @POST(path = "/favorites/add/:favtype/:favid", resultType = BaseDataEntity.class)
    @NodeJS
    DataMiner addFavorite(@Param(name = ":favtype") String favType,
                          @Param(name = ":favid") String favId,
                          DataMiner.DataMinerObserver observer);

    /**
     * All three arguments are Strings in the order newPhone, newCode, checkCode, and a swapped
     * pair still compiles.
     */
    @POST(path = "/member/account/updatephone", resultType = BaseDataEntity.class)
    @NodeJS
    DataMiner updatePhone(@Param(name = "newPhone") String newPhone,
                          @Param(name = "newCode") String newCode,
                          @Param(name = "checkCode") String checkCode,
                          DataMiner.DataMinerObserver observer);

    /**
     * register sends the number under the name mobile, while resetPassword sends under username.
     * Both take a code as their last String.
     */
    @POST(path = "/login/register", resultType = BaseDataEntity.class)
    @NodeJS
    DataMiner register(@Param(name = "mobile") String mobile,
                       @Param(name = "password") String password,
                       @Param(name = "code") String code,
                       DataMiner.DataMinerObserver observer);

    @POST(path = "/login/forgotpassword", resultType = BaseDataEntity.class)
    @NodeJS
    DataMiner resetPassword(@Param(name = "username") String username,
                            @Param(name = "newpassword") String newPassword,
                            @Param(name = "code") String code,
                            DataMiner.DataMinerObserver observer);

    /**
     * A class literal cannot carry a type argument: BaseDataEntity<User>.class is not legal Java.
     * This subclass records User in its generic superclass, where it stays readable at runtime,
     * and the other entities here follow the same pattern.
     */
    class UserEntity extends BaseDataEntity<User> {
    }

    class RechargeEntity extends BaseDataEntity<RechargeModel> {
    }

    /**
     * The payload is ArrayList<AccountSetting>, a list, unlike the single-object entities around
     * it.
     */
    class SettingMenusEntity extends BaseDataEntity<ArrayList<AccountSetting>> {
    }

    class BillEntity extends BaseDataEntity<BillModel> {
    }

    class FastUserEntity extends BaseDataEntity<FastUser> {
    }
}
