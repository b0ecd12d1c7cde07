/*
 * Turns the raw body of an HTTP reply into a parsed result object, chosen by the request's
 * HttpTag. The HttpTag enum lists each request kind the client can issue, each with a numeric
 * code. dispatch first unwraps and decodes the body with Des3 when the request is marked as
 * encoded. It then passes the text to the JsonParse method for that tag, and many tags share the
 * one generic parser parseResponseRet. Decode and parse failures are not caught here and reach the
 * caller as exceptions.
 */
package cn.com.obvizo.dasheng.command;

import cn.com.obvizo.dasheng.api.JsonParse;
import cn.com.obvizo.dasheng.utils.Des3;
import cn.com.obvizo.dasheng.utils.LogUtil;

public class HttpTagDispatch {

    /**
     * Log tag for every LogUtil call in dispatch: the plain class name.
     */
    private static final String TAG = HttpTagDispatch.class.getSimpleName();

    /**
     * Names each request kind; dispatch switches on it to pick the reply parser, and the
     * HttpDataResponse callbacks receive it so a listener can tell which request finished.
     */
    public enum HttpTag {
        VERSION_UPGRADE(0x0001),     /* 版本升级(获取版本信息) */
        REGISTER_USER(0x0002),       /* 注册(手机)用户 */
        LOGIN_USER(0x0003),          /* 登录用户 */
        GET_VALICODE(0x0004),			/* 获取注册验证码  */
        CUSER_PHONE(0x0005),			/* 检查注册手机号码是否被注册 */
        CPHONEK_CODE(0x0006),            //检查注册手机验证码是否正确
        RESET_PWD(0x0007), 			/* 设置新密码 */
        UPDATA_INVOICE(0x0008), 		/* 修改当前修改invoiceTitle信息 */
        MEMBER_UGOLD_LIST (0x0009), 		/* 获取省币统计 */
        UPDATE_MEMBER (0x000A), 			/* 修改个人信息 */
        ADD_INVOICE(0x000B), 		/* 添加发票记录 */
        GET_INVOICE_LIST(0x000C),	/* 获取发票列表 */
        APPLY_INIT (0x000D),			/* 申请加油初始化 */
        APPLY_OIL (0x000E),             /* 申请加游订单*/
        BALANCE_RECHARGE(0x000F),   /* 余额充值 */
        DEFAULT_INVOICE (0x0010),    /* 设置默认发票*/
        DELETE_INVOICE (0x0011),     /* 删除发票 */
        UP_MEMBER_PHONE (0x0012),    //更改手机号码
        SAVA_CAR_INFO (0x0013),      //保存车辆信息
        CAR_INFO(0x0014),           //获取列表
        UPDATE_DEFAULT_CAR (0x0015), //设置默认车辆
        DELETE_CAR (0x0016),         //删除车辆
        UPDATE_CAR (0x0017),         //修改默认车辆信息
        UPDATE_PWD (0x0018),         //修改登录密码
        SAVE_PERFECT_ACCOUNT (0x0019),//完善个人信息保存信息
        SRE_SET_ACCOUNT_PWD(0x001A), //设置账号支付密码
        SMOMEY_NO_PWD(0x001B),    //小额免密
        F_BALANCE (0x001C),    		//余额加油
        MEMBER_ACCOUNT_CHANGES_RECORD (0x001D),    //会员账户记录
        GET_MEMBER_ACCOUNT_U_GOLD_NUM(0x001E),    //获取优购币数量
        SAVE_DONATE_U_GOLD(0x001F),    //捐赠优购币
        MEMBER_UGOLD(0x0020),    //获取优购币
        FIND_DRAW(0x0021),    //抽奖列表
        CLICK_DRAW(0x0022),    //立即抽奖
        FEED_BACK(0x0023),    //意见反馈
        HISTORY_OIL(0x0024),    //历史加油
        LOVE_CAR_IN_IT(0x0025),  /* 爱车节初始化 */
        HOME_DATA(0x0026),    //首页信息
        QUESTION_NAIRE(0x0027),    //问卷调查题目
        SAVE_ANSWER(0x0028),    //问卷调查提交后台
        UP_LOAD_USER_LOGO(0x0029),/* 上传用户头像 */
        UPDATE_MEMEBER_ACCOUNT_PWD(0x002A),/* 修改账户支付密码 */
        INIT_RECHARGE(0x002B),        /* 微信和支付宝充值*/
        HOME_AD_LIST(0x002C),       /*首页广告列表*/
        FIND_NEWS(0x002D),        /*新闻列表*/
        VERIFY_PAY_PWD(0x002E),        /*验证账户支付密码*/
        FIND_BY_PAGE(0x002F),        /*首页get请求*/
        GET_WINNING_AND_NUM_LIST(0x0030), /*中奖名单*/
        SAVE_CLICK_AWARD(0x0031), /*点击砸蛋后台返回*/
        NEAR_STATION(0x0032), /*查询附近的站点*/
        GET_MEMBER_SHARE(0x0033),/***分享的信息*/
        STATION_DETAILS(0x0034),/***加油站详细信息*/
        /**
         * The list ends at 0x0035, and the codes run one apart from 0x0001; any constant added
         * here also needs a case in dispatch, or dispatch throws for it.
         */
        INIT_PURCHASE_CARD(0x0035)/*获取优购卡，记录*/
        ;

        /**
         * Numeric code set by the constructor and fixed for each constant; it is separate from the
         * ordinal, though here it always equals ordinal plus one (VERSION_UPGRADE has ordinal 0
         * and code 0x0001).
         */
        final int nativeInt;
        HttpTag(int i) {
            nativeInt = i;   //枚举tag
        }
    }

    /**
     * Uses the request only for its tag and its encoding flag, and returns the object built by
     * that tag's parser; the return type is Object because each parser yields its own type. It
     * declares Exception, so Des3 and JSON errors pass straight through to the caller.
     */
    public static Object dispatch(HttpDataRequest request, String result) throws Exception {
        // An encoded reply is a JSON envelope: parseEncodeJson reads it, getEncodemsg takes the
        // encoded field, and Des3.decode turns that field back into the JSON text the parsers
        // read. This has to run before the switch, because every parser below reads result.
        if (request.isNeedEncode()) {
            // The still-encoded body is logged in full; after decoding only a marker line is
            // logged, not the decoded text.
            LogUtil.i(TAG, "ResponseData [tag=" + request.getTag() + ", encode_json=" + result + "]");
            result = Des3.decode(JsonParse.parseEncodeJson(result).getEncodemsg());
            LogUtil.i(TAG, "ResponseData [tag=" + request.getTag() + ", decoded]");
        }

        // Logged for every reply, encoded or not, and it carries only the tag.
        LogUtil.i(TAG, "ResponseData [tag=" + request.getTag() + "]");
        // It has no initial value, so Java's definite-assignment rule requires each case to either
        // set it or throw; a case added without an assignment will not compile.
        Object resultObj;
        //根据每个Tag得到相应的Json数据解析
        switch (request.getTag()) {
            case VERSION_UPGRADE:              //检查更新
                resultObj = JsonParse.parseNewVersionResult(result);
                break;
            case REGISTER_USER:              //注册用户
                resultObj = JsonParse.parseRegisterInfoResult(result);
                break;
            case LOGIN_USER:                 //用户登录
                resultObj = JsonParse.parseLoginInfoResult(result);
                break;
            case HOME_AD_LIST:                 //首页广告
                resultObj = JsonParse.parseHomeAdResult(result);
                break;
            case APPLY_INIT:                 //加油订单信息初始化
                resultObj = JsonParse.parseApplyInitResult(result);
                break;
            case INIT_RECHARGE:                 //微信和支付宝充值
                resultObj = JsonParse.parseRechargeInitResult(result);
                break;
            case NEAR_STATION://附近站点列表
                resultObj = JsonParse.parseNearDataResult(result);
                break;
            case STATION_DETAILS://站点详细信息
                resultObj = JsonParse.parseGasStationDetailsResult(result);
                break;
            case APPLY_OIL:                 //加油订单保存提交
                resultObj = JsonParse.parsePayForOilOrderResult(result);
                break;
            case FIND_DRAW:                 //抽奖列表
                resultObj = JsonParse.parseFindDrawResult(result);
                break;
            case QUESTION_NAIRE:                 //问卷调查题目
                resultObj = JsonParse.parseQuestionnaireResult(result);
                break;
            // SAVE_CLICK_AWARD has no body of its own and falls through to CLICK_DRAW, so both
            // replies go through parseClickDrawResult and give the same result type.
            case SAVE_CLICK_AWARD:
            case CLICK_DRAW:                 //点击抽奖
                resultObj = JsonParse.parseClickDrawResult(result);
                break;
            case FIND_NEWS:                 //新闻列表
                resultObj = JsonParse.parseNewsResult(result);
                break;
            case MEMBER_UGOLD_LIST:                 //获取优购币
                resultObj = JsonParse.parseMemberUgoldList(result);
                break;
            case GET_INVOICE_LIST:                 //获取发票列表
                resultObj = JsonParse.parseUpdateInvoice(result);
                break;
            case CAR_INFO:                 //获取车辆信息
                resultObj = JsonParse.parseCarInfo(result);
                break;
            case MEMBER_ACCOUNT_CHANGES_RECORD:       //会员账户记录
                resultObj = JsonParse.parseMemberaccountchangesrecord(result);
                break;
            case HISTORY_OIL:       //历史加油
                resultObj = JsonParse.parseHistoryOil(result);
                break;
            case UPDATE_MEMBER:				 //修改个人信息
                resultObj = JsonParse.parsePerfectInfoResult(result);
                break;
            case LOVE_CAR_IN_IT:            //爱车节首页
                resultObj = JsonParse.parseLoveCarInit(result);
                break;
            case HOME_DATA:            //首页面信息
                resultObj = JsonParse.parseHomeDataResult(result);
                break;
            case FIND_BY_PAGE:            //首页GET请求
                resultObj = JsonParse.parseFindByPage(result);
                break;
            case GET_WINNING_AND_NUM_LIST://中奖名单
                resultObj = JsonParse.parseDrawData(result);
                break;
            case GET_MEMBER_SHARE:            //分享信息
                resultObj = JsonParse.parseGetMemberShare(result);
                break;
            case BALANCE_RECHARGE:            //余额充值
                resultObj = JsonParse.parseBalanceRecharge(result);
                break;
            case INIT_PURCHASE_CARD: //初始化优购卡
                resultObj = JsonParse.parsePurchaseCardRecord(result);
                break;
            case F_BALANCE:    //余额加油
                resultObj = JsonParse.parseBalanceRefule(result);
                break;
            // These 25 tags share parseResponseRet, so their listeners all receive the same result
            // type and must use the tag, not the object's class, to tell the requests apart.
            case GET_MEMBER_ACCOUNT_U_GOLD_NUM:   //获取账户省币数量
            case VERIFY_PAY_PWD:                  //校验账户密码
            case UPDATE_MEMEBER_ACCOUNT_PWD:      //修改账户支付密码
            case UP_LOAD_USER_LOGO:             //上传头像
            case GET_VALICODE:				 //获取注册验证码
            case UPDATA_INVOICE:				//修改发票信息
            case SAVE_ANSWER:        //提交答后的问卷调查
            case SAVE_PERFECT_ACCOUNT: //保存完善账号信息
            case ADD_INVOICE:                     //添加发票记录
            case CUSER_PHONE:                    //原手机号
            case CPHONEK_CODE:                   //原手机验证码
            case RESET_PWD:					  //设置新密码
            case MEMBER_UGOLD:                  //获取优购币
            case DEFAULT_INVOICE:                //设置默认发票
            case DELETE_INVOICE:                 //删除发票
            case UP_MEMBER_PHONE:                //重新设置手机号
            case SAVA_CAR_INFO:                  //保存车辆信息
            case UPDATE_DEFAULT_CAR:             //修改默认车辆
            case DELETE_CAR:                     //删除车辆
            case UPDATE_CAR:                     //修改车辆
            case UPDATE_PWD:                     //修改密码
            case SRE_SET_ACCOUNT_PWD:            //设置账号支付密码
            case SMOMEY_NO_PWD:                  //小额免密
            case SAVE_DONATE_U_GOLD: //捐赠优购币
            case FEED_BACK: //意见反馈
                resultObj = JsonParse.parseResponseRet(result);
                break;
            // Every current HttpTag constant has a case above, so this branch runs only for a
            // constant added to the enum without a matching case; the IllegalArgumentException
            // then reaches the caller of dispatch like any parse error.
            default:
                throw new IllegalArgumentException("Unknown HttpTag for request: " + request.getTag());
        }
        return resultObj;
    }
}
