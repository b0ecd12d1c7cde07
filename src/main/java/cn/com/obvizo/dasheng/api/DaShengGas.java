/*
 * Builds the requests the app sends to its mobile web service: one factory method per server
 * operation, plus constants for parameter keys, operation names and server addresses. Most methods
 * follow one recipe. They create an HttpPostRequest, set gzip, retry, an HttpTag and needAuth,
 * point it at BASE_URL plus mobile.do, and pass the operation name as the "method" url parameter.
 * Their arguments go into a HashMap that formatBody turns into a flat JSON object, sent as the
 * "body" url parameter. Each method returns the request unsent and reads no instance state, so
 * calls need no set order.
 */
package cn.com.obvizo.dasheng.api;

import android.text.TextUtils;

import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpPostRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch.HttpTag;
import cn.com.obvizo.dasheng.model.pojo.ListGasStation;
import cn.com.obvizo.dasheng.model.pojo.PreOrder;
import cn.com.obvizo.dasheng.utils.MobileUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no per-instance fields, so every instance builds identical requests; the class declares no
 * constructor, so the default public one still exists alongside getInstance.
 */
public class DaShengGas {

    /**
     * Lazily created shared instance; stays null until the first getInstance call and is never
     * reset afterwards.
     */
    private static DaShengGas mDaShengGas = null;

    /**
     * The method is synchronized on the class, so two threads calling it at once cannot both see
     * null and each create an instance; after the first call it only returns the stored object.
     */
    public synchronized static DaShengGas getInstance() {
        if (mDaShengGas == null) {
            mDaShengGas = new DaShengGas();
        }
        return mDaShengGas;
    }

    /**
     * Sent as the "mtype" body field by loginUser and as the "appcode" url parameter by
     * getVersionUpgrade, so both operations report the same platform string.
     */
    public static final String APP_PLATFORM = "android";
    /**
     * Read from the "dasheng.server" system property once, when the class is initialised, falling
     * back to the literal default; setting the property after the class is loaded has no effect on
     * this final field. Every builder appends a path segment to it, so the value must end with a
     * slash.
     */
    public static final String BASE_URL = System.getProperty("dasheng.server", "https://203.0.113.10:8080/newmobilewebservice/");

    /**
     * Keys for the fields of the JSON body built by formatBody; only REQ_PARAM_METHOD,
     * REQ_PARAM_BODY and REQ_PARAM_APP_CODE are used as url parameter names instead. Changing a
     * value here changes the field name the server receives for every operation that uses it.
     */
    public static final String REQ_PARAM_APP_KEY = "appkey";
    public static final String REQ_PARAM_APP_CODE = "appcode";
    public static final String REQ_PARAM_MOBILE_TYPE = "mtype";
    public static final String REQ_PARAM_MOBILE_VERSION = "mver";
    public static final String REQ_PARAM_SOURCE = "source";
    public static final String REQ_PARAM_X = "x";
    public static final String REQ_PARAM_Y = "y";
    public static final String REQ_PARAM_PAGE_NO = "pageno";
    public static final String REQ_PARAM_PAGE_SIZE = "pagesize";
    public static final String REQ_PARAM_COMPANY_ID = "companyid";
    public static final String REQ_PARAM_MEMBER_ID = "memberid";
    public static final String REQ_PARAM_PHONE = "phone";
    public static final String REQ_PARAM_LOGIN_PASS = "loginpass";
    public static final String REQ_PARAM_ID_NUMBER = "idnumber";
    public static final String REQ_PARAM_ID_TYPE = "idtype";
    public static final String REQ_PARAM_TYPE = "type";
    public static final String REQ_PARAM_ANSWER = "answer";
    public static final String REQ_PARAM_QUESTION = "question";
    public static final String REQ_PARAM_MODELS = "models";
    public static final String REQ_PARAM_PAY_PASSWORD = "paypassword";
    public static final String REQ_PARAM_PAY_STATUS = "paystatus";
    public static final String REQ_PARAM_PAY_MONEY = "paymoney";
    public static final String REQ_PARAM_NEW_LOGIN_PASS = "newloginpass";
    public static final String REQ_PARAM_OLD_LOGIN_PASS = "oldloginpass";
    public static final String REQ_PARAM_PAY_PWD = "paypwd";
    public static final String REQ_PARAM_ACCOUNT_PWD = "accountpwd";
    public static final String REQ_PARAM_OLD_ACCOUNT_PWD = "oldaccountpwd";
    public static final String REQ_PARAM_CONTENT = "content";
    public static final String REQ_PARAM_PWD = "pwd";
    public static final String REQ_PARAM_IS_DEFAULT = "isdefault";
    public static final String REQ_PARAM_STATION_NAME = "stationname";
    public static final String REQ_PARAM_STATION_ID = "stationid";
    /**
     * Name of the url parameter that carries the operation name (one of the URL_ constants below)
     * on every mobile.do request.
     */
    public static final String REQ_PARAM_METHOD = "method";
    public static final String REQ_PARAM_LICENSE_PLATE = "licenseplate";
    public static final String REQ_PARAM_BRAND = "brand";
    public static final String REQ_PARAM_OCTANERATION = "octanerating";
    public static final String REQ_PARAM_COLOR_MODE = "colormode";
    public static final String REQ_PARAM_SMALL_MONEY_PWD = "smallmoneypwd";
    public static final String REQ_PARAM_SMALL_PAY_STATUS = "smallpaystatus";
    public static final String REQ_PARAM_SMALL_MONEY = "smallmoney";
    public static final String REQ_PARAM_CAR_ID = "carid";
    public static final String REQ_PARAM_INVOIC_TYPE = "invoicetype";
    public static final String REQ_PARAM_IS_SEND = "issend";
    public static final String REQ_PARAM_CONSIGNEE_NAME = "consigneename";
    public static final String REQ_PARAM_CONSIGNEE_PROVINCE = "consigneeprovince";
    public static final String REQ_PARAM_CONSIGNEE_CITY = "consigneecity";
    public static final String REQ_PARAM_CONSIGNEE_AREA = "consigneearea";
    public static final String REQ_PARAM_CONSIGNEE_ADDRESS = "consigneeaddress";
    public static final String REQ_PARAM_CONSIGNEE_PHONE = "consigneephone";
    public static final String REQ_PARAM_CODE = "code";
    public static final String REQ_PARAM_CONSIGNEE_POST_CODE = "consigneepostcode";
    public static final String REQ_PARAM_SING = "sign";
    public static final String REQ_PARAM_CITY = "city";
    public static final String REQ_PARAM_DISTRICT = "district";
    public static final String REQ_PARAM_NIKE_NAME = "nickname";
    public static final String REQ_PARAM_PROVINCE = "province";
    public static final String REQ_PARAM_BIRTHDAY = "birthday";
    public static final String REQ_PARAM_GASSTATION_ID = "gasstationid";
    public static final String REQ_PARAM_GASSTATION_NAME = "gasstationname";
    public static final String REQ_PARAM_GUN_ID = "gunid";
    public static final String REQ_PARAM_PAY_TYPE = "paytype";
    public static final String REQ_PARAM_INVOICE_NAME = "invoicename";
    public static final String REQ_PARAM_OIL_ADDRESS = "oiladdress";
    public static final String REQ_PARAM_RECHARGE_MONEY = "rechargemoney";
    public static final String REQ_PARAM_INVOICE_ID = "invoiceid";
    public static final String REQ_PARAM_TRADE_NO = "tradeno";
    public static final String REQ_PARAM_UGOLD_NUM = "ugoldnum";
    public static final String REQ_PARAM_UGOLD_FLAG = "ugoldflag";
    public static final String REQ_PARAM_PURPOSES = "purposes";
    public static final String REQ_PARAM_NUM = "num";
    public static final String REQ_PARAM_MSG = "msg";
    public static final String REQ_PARAM_SESSION_ID = "sessionid";
    /**
     * Name of the url parameter that carries the whole formatBody JSON string; the individual body
     * keys are never sent as separate parameters.
     */
    public static final String REQ_PARAM_BODY = "body";
    public static final String REQ_PARAM_TIME = "time";
    public static final String REQ_PARAM_PORTRAIT = "portrait";
    public static final String REQ_PARAM_SEX = "sex";
    public static final String REQ_PARAM_VALICODE = "valicode";


    /**
     * Single endpoint shared by all operations except the version check and the logo upload; the
     * server tells operations apart by the "method" parameter rather than by path.
     */
    public static final String URL_INDEX = "mobile.do";
    /**
     * Ends in "?method=" so that an operation name appended directly after it forms the query
     * string, as uploadUserLogo does.
     */
    public static final String URL_UPLOAD_DO = "upload.do?method=";
    /**
     * Endpoint for getVersionUpgrade, which sends no "method" and no "body" parameter.
     */
    public static final String URL_VERSION_INDEX = "version.do";


    /**
     * Operation names: each is sent as the value of REQ_PARAM_METHOD, so they must match the names
     * the server dispatches on exactly, including their spelling.
     */
    public static final String URL_LOGIN = "login";
    public static final String URL_REGISTER = "register";
    public static final String URL_RESET_PWD = "sresetpwd";
    public static final String URL_STATION_COORD_LIST = "getgasstationcoordlist";
    public static final String URL_STATION_DETAILS = "getgasstationdetails";
    public static final String URL_AD_LIST = "getadlist";
    public static final String URL_FIND_DRAW = "finddraw";
    public static final String URL_CLICK_DRAW = "saveclickdraw";
    public static final String URL_HOME_DATA = "homedata";
    public static final String URL_ACTIVE_CODE = "activecode";
    public static final String URL_SAVE_CLICK_AWARD = "saveclickaward";
    public static final String URL_QUESTION_NAIRE = "questionnaire";
    public static final String URL_FIND_NEWS = "findnewsbypage";
    public static final String URL_SAVE_NAIRE_ANSWER = "saveanswer";
    public static final String URL_LOVE_CAR_IN_IT = "lovecarinit";
    public static final String URL_SAVE_CAR_INFO = "savecarinfo";
    public static final String URL_APPLY_INIT = "applyinit";
    public static final String URL_PERFECT_ACCOUNT = "saveperfectaccount";
    public static final String URL_UP_DATE_PWD = "updatepwd";
    public static final String URL_VERIFY_PAY_PWD = "verifypaypwd";
    public static final String URL_SRESET_ACCOUNT_PWD = "sresetaccountpwd";
    public static final String URL_F_BALANCE = "fbalance";
    public static final String URL_GET_MEMBER_SHARE = "getmembershare";
    public static final String URL_FEED_BACK = "feedback";
    public static final String URL_UPDATE_MEMBER_ACCOUNT_PWD = "updatememberaccountpwd";
    public static final String URL_GET_MEMBER_ACCOUNT_GOLD_NUM = "getmemberaccountugoldnum";
    public static final String URL_SAVE_DONATE_U_GOLD = "savedonateugold";
    public static final String URL_S_MONEY_PWD = "smoneynopwd";
    public static final String URL_UPDATE_CAR = "updatecar";
    public static final String URL_CAR_INFO = "carinfo";
    public static final String URL_UPDATE_DEFAULT_CAR = "updatedefaultcar";
    public static final String URL_DELETE_CAR = "deletecar";
    public static final String URL_INIT_RECHARGE = "initmemberrecharge";
    public static final String URL_INIT_PURCHASE_CARD = "memberbuyoilcardrecord";
    public static final String URL_APPLY_OIL = "applyoil";
    public static final String URL_RECHARGE = "recharge";
    public static final String URL_MEMBER_UGOLD = "memberugold";
    public static final String URL_UPDATE_INVOICE = "updateinvoice";
    public static final String URL_UPDATE_MEMBER = "updatemember";
    public static final String URL_ADD_INVOICE = "addinvoice";
    public static final String URL_FIND_BY_PAGE = "findbypage";
    public static final String URL_HISTORY_OIL = "historyoil";
    public static final String URL_GET_INVOICE_LIST = "getinvoicelist";
    public static final String URL_DELETE_INVOICE = "deleteinvoice";
    public static final String URL_DEFAULT_INVOICE = "defaultinvoice";
    public static final String URL_GET_WINNING_AND_NUN_LIST = "getwinningandnumlist";
    public static final String URL_CUSER_PHONE = "cuserphone";
    public static final String URL_CPHONEEK_CODE = "cphonekcode";
    /**
     * Used only as a suffix to URL_UPLOAD_DO, so it reaches the server inside the URL string
     * rather than through addUrlParams.
     */
    public static final String URL_UPLOAD_USER_LOGO = "uploaduserlogo";
    public static final String URL_UP_MEMBER_PHONE = "upmemberphone";
    public static final String URL_MEMBER_ACCOUNT_CHANGE_SRECORD = "memberaccountchangesrecord";
    public static final String URL_MEMBER_U_GOLD_LIST = "memberugoldlist";


    /**
     * Fixed addresses, unlike BASE_URL they are not read from a system property, so they cannot be
     * overridden at run time.
     */
    public static final String DASHENGGAS_GIFT_SHARE_URL = "http://203.0.113.20:8080/member/share/ugold/detail/";
    public static final String DASHENGGAS_HELP_CENTER = "http://203.0.113.20:8080/member/web/help/index.html";
    public static final String TEST_BASE_URL = "http://203.0.113.20:8080/newmobilewebservice/";
    /**
     * Built once at class initialisation from the "dasheng.web" system property (or the literal
     * default) plus a fixed notify path; WX_PAY_URL below uses the same property with its own
     * path, so both change together when the property is set.
     */
    public static final String ALI_PAY_URL = System.getProperty("dasheng.web", "http://203.0.113.10:8080") + "/securepay/alipay_notify.action";
    public static final String WX_PAY_URL = System.getProperty("dasheng.web", "http://203.0.113.10:8080") + "/securepay/weixin_notify.action";
    /**
     * Fixed-address counterparts of ALI_PAY_URL and WX_PAY_URL that ignore the "dasheng.web"
     * property.
     */
    public static final String TEST_ALI_PAY_URL = "http://203.0.113.20:8080/securepay/alipay_notify.action";
    public static final String TEST_WX_PAY_URL = "http://203.0.113.20:8080/securepay/weixin_notify.action";

    public static final String APP_NAME = "DaShengGas";
    public static final boolean IS_TEST = false;

    public static final String DASHENGGAS_ICON_IMAGE = "http://203.0.113.20:8080/photos/logo.png";


    /**
     * 注册用户
     *
     * @param phone   手机号
     * @param pwd     登陆密码
     * @param valicode 验证码
     * @param source   来源
     * @return
     */
    public HttpDataRequest registerUser(String phone, String pwd, String valicode, String source) {

        // Created as HttpPostRequest but held through the HttpDataRequest type, as in most
        // builders here; only uploadUserLogo keeps the concrete type.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        // The same five settings open nearly every builder: gzip on, retry off, a tag unique to
        // the operation, sort "POST" and a needAuth flag. Only uploadUserLogo uses a different
        // sort.
        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.REGISTER_USER);
        httpDataReq.setSort("POST");
        // needAuth is false here and in every other builder whose body has no memberid (login,
        // code request and check, password reset, station queries, findByPage, version check);
        // every builder that sends a memberid sets it true, and getHomeAdList sets it true without
        // one.
        httpDataReq.setNeedAuth(false);

        // Written with the class prefix where the other builders use the bare constants; both
        // refer to the same static fields.
        httpDataReq.setUrl(DaShengGas.BASE_URL + DaShengGas.URL_INDEX);

        // Sent as a separate url parameter beside "body", so the server sees the operation name
        // without parsing the JSON.
        httpDataReq.addUrlParams(DaShengGas.REQ_PARAM_METHOD, DaShengGas.URL_REGISTER);

        // A HashMap, so formatBody emits the fields in hash order, not in the order of these put
        // calls; a null or empty argument is simply left out of the JSON.
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(DaShengGas.REQ_PARAM_PHONE, phone);
        bodyMap.put(DaShengGas.REQ_PARAM_LOGIN_PASS, pwd);
        bodyMap.put(DaShengGas.REQ_PARAM_VALICODE, valicode);
        bodyMap.put(DaShengGas.REQ_PARAM_SOURCE, source);

        // formatBody must run after all puts, since it reads the map once; later changes to
        // bodyMap would not reach the request.
        httpDataReq.addUrlParams(DaShengGas.REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;

    }


    /**
     * 登录用户
     *
     * @param phone 手机号
     * @param pwd   密码
     * @return
     */
    public HttpDataRequest loginUser(String phone, String pwd) {

        // Differs from registerUser only in tag, operation name and body: it adds the platform and
        // app version to the phone and password, and sends no code or source.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.LOGIN_USER);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(false);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_LOGIN);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_PHONE, phone);
        bodyMap.put(REQ_PARAM_LOGIN_PASS, pwd);
        // Device details are added by the builder itself rather than taken from the caller, so
        // every login reports "android" and the running version.
        bodyMap.put(REQ_PARAM_MOBILE_TYPE,APP_PLATFORM);
        // Called each time a login request is built; if getVersionName yields null or empty text,
        // formatBody drops the "mver" field instead of sending an empty one.
        bodyMap.put(REQ_PARAM_MOBILE_VERSION,MobileUtil.getVersionName());

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;

    }

    /**
     * 获得主页数据
     *
     * @param memberid 用户ID
     * @return
     */
    public HttpDataRequest getHomeData(String memberid) {

        // One-field body: only memberid. The server operation "homedata" decides what the home
        // screen data contains.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.HOME_DATA);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_HOME_DATA);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;

    }

    /**
     * 获得带有坐标的加油站数据
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param pageSize  每页条数
     * @param pageNo    页码
     * @param keyword   站点名称
     * @param companyid 公司ID
     * @return
     */
    public HttpDataRequest getGasStationCoordList(double longitude, double latitude, int pageSize, int pageNo, String keyword, String companyid) {

        // Builds one page of the station list around a point: longitude goes out as "x" and
        // latitude as "y", followed by the paging values, an optional name filter and a company
        // id.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.NEAR_STATION);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(false);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_STATION_COORD_LIST);

        Map<String, String> bodyMap = new HashMap<String, String>();
        // Number-to-text via string concatenation uses Double.toString, so 116.4 becomes "116.4"
        // and very small values may appear in exponent form such as "1.0E-4".
        bodyMap.put(REQ_PARAM_X, longitude + "");
        bodyMap.put(REQ_PARAM_Y, latitude + "");
        // Integers are converted with no range check; pageNo 0 is sent as "0", which is non-empty
        // and so kept by formatBody.
        bodyMap.put(REQ_PARAM_PAGE_NO, pageNo + "");
        bodyMap.put(REQ_PARAM_PAGE_SIZE, pageSize + "");
        // A null or empty keyword or companyid is dropped by formatBody, so the request then
        // carries no "stationname" or "companyid" field at all rather than an empty one.
        bodyMap.put(REQ_PARAM_STATION_NAME, keyword);
        bodyMap.put(REQ_PARAM_COMPANY_ID, companyid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;

    }

    /**
     * 油站详情
     *
     * @param stationId 站点id
     * @return
     */
    public HttpDataRequest getGasStationDetails(String stationId) {

        // Sends only the station id; needs no member login, like the coordinate list above.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.STATION_DETAILS);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(false);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_STATION_DETAILS);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_STATION_ID, stationId);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;

    }

    /**
     * 获得首页广告列表
     *
     * @param type    广告类型
     * @param appCode 平台代码
     * @return
     */
    public HttpDataRequest getHomeAdList(int type, String appCode) {

        // Takes an int ad type and a caller-supplied platform code; unlike loginUser it does not
        // fill in APP_PLATFORM itself.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.HOME_AD_LIST);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_AD_LIST);

        Map<String, String> bodyMap = new HashMap<String, String>();
        // The int type is always non-empty after conversion, so it is always sent; appCode is sent
        // only when non-empty.
        bodyMap.put(REQ_PARAM_TYPE, type + "");
        bodyMap.put(REQ_PARAM_APP_CODE, appCode);


        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;

    }


    /**
     * @param memberid 用户ID
     * @param type     抽奖类型
     * @return
     */
    public HttpDataRequest findDraw(String memberid, int type) {

        // Body holds the memberid and the draw type converted to text; clickDraw below sends an
        // identical body and differs only in tag and operation name.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.FIND_DRAW);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_FIND_DRAW);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_TYPE, type + "");

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;

    }

    /**
     * 检查版本更新
     *
     * @return
     */
    public HttpDataRequest getVersionUpgrade() {

        // Leaves the common recipe: it targets version.do instead of mobile.do and sends neither a
        // "method" parameter nor a JSON body.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.VERSION_UPGRADE);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(false);
        // The only builder that switches encoding off; uploadUserLogo switches it on explicitly,
        // and the rest leave it at whatever HttpPostRequest defaults to.
        httpDataReq.setNeedEncode(false);

        httpDataReq.setUrl(BASE_URL + URL_VERSION_INDEX);

        // The platform string travels under the "appcode" url parameter, the same key
        // getHomeAdList uses inside its JSON body.
        httpDataReq.addUrlParams(REQ_PARAM_APP_CODE, APP_PLATFORM);


        return httpDataReq;
    }

    /**
     * @param memberid 用户ID
     * @param type     抽奖类型
     * @return
     */
    public HttpDataRequest clickDraw(String memberid, int type) {

        // Same body and needAuth as findDraw; the server tells the two apart by the
        // "saveclickdraw" operation name and the caller by the CLICK_DRAW tag.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.CLICK_DRAW);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_CLICK_DRAW);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_TYPE, type + "");

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * 获得历史中奖记录
     *
     * @return
     */
    public HttpDataRequest getWinningAndNumList(String memberid) {

        // Sends only the memberid under the "getwinningandnumlist" operation; the URL_ constant
        // spelling differs from the operation text but the sent value is the string literal.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.GET_WINNING_AND_NUM_LIST);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_GET_WINNING_AND_NUN_LIST);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * Member-only body sent under "saveclickaward"; needAuth is set because a memberid is sent.
     */
    public HttpDataRequest saveClickAward(String memberid) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.SAVE_CLICK_AWARD);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_SAVE_CLICK_AWARD);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * Fetches the questionnaire for a member; saveNaireAnswer posts the answers back with the same
     * memberid.
     */
    public HttpDataRequest getQuestionNaire(String memberid) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.QUESTION_NAIRE);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_QUESTION_NAIRE);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * Paging arguments are ints here, converted to text below; findByPage and the record-list
     * builders take them as strings instead and pass them through unchanged.
     */
    public HttpDataRequest getNewsData(String memberid, int pagesize, int pageno) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.FIND_NEWS);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_FIND_NEWS);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        // pageno and pagesize use the same "pageno"/"pagesize" keys as every other paged request
        // in this class.
        bodyMap.put(REQ_PARAM_PAGE_NO, pageno + "");
        bodyMap.put(REQ_PARAM_PAGE_SIZE, pagesize + "");

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * 保存问卷答案
     *
     * @param memberid
     * @param answer
     * @param question
     * @return
     */
    public HttpDataRequest saveNaireAnswer(String memberid, String answer, String question) {

        // answer and question are passed through as the caller formatted them; formatBody escapes
        // quotes, backslashes and control characters so they stay inside the JSON string.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.SAVE_ANSWER);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_SAVE_NAIRE_ANSWER);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_ANSWER, answer);
        bodyMap.put(REQ_PARAM_QUESTION, question);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * Sends six car fields for a new car; updateCar sends the same six plus "carid" under a
     * different operation name.
     */
    public HttpDataRequest saveCarInfo(String memberid, String models, String licenseplate, String brand, String octanerating, String colormode) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.SAVA_CAR_INFO);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_SAVE_CAR_INFO);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_MODELS, models);
        bodyMap.put(REQ_PARAM_LICENSE_PLATE, licenseplate);
        bodyMap.put(REQ_PARAM_BRAND, brand);
        // Octane rating is a string here, sent under the key spelled "octanerating"; applyOil and
        // updateCar reuse the same key.
        bodyMap.put(REQ_PARAM_OCTANERATION, octanerating);
        bodyMap.put(REQ_PARAM_COLOR_MODE, colormode);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * Member-only body under "lovecarinit"; the operation name is the literal text, whatever the
     * constant's spelling suggests.
     */
    public HttpDataRequest loveCarInit(String memberid) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.LOVE_CAR_IN_IT);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_LOVE_CAR_IN_IT);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * 完善资料
     *
     * @param memberid
     * @param paypassword
     * @param paystatus
     * @param paymoney
     * @return
     */
    public HttpDataRequest savePerfectAccount(String memberid, String paypassword, String paystatus, String paymoney) {

        // Sends the pay password, pay status and pay amount as the caller provides them; any of
        // them left null or empty is omitted from the body.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.SAVE_PERFECT_ACCOUNT);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_PERFECT_ACCOUNT);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_PAY_PASSWORD, paypassword);
        bodyMap.put(REQ_PARAM_PAY_STATUS, paystatus);
        bodyMap.put(REQ_PARAM_PAY_MONEY, paymoney);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }


    /**
     * The old and new login passwords travel as separate fields ("oldloginpass", "newloginpass")
     * in the same JSON body as the memberid.
     */
    public HttpDataRequest updatePwd(String memberid, String newloginpass, String oldloginpass) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.UPDATE_PWD);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_UP_DATE_PWD);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_NEW_LOGIN_PASS, newloginpass);
        bodyMap.put(REQ_PARAM_OLD_LOGIN_PASS, oldloginpass);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * Two-field body: memberid and "paypwd"; applyOil sends the pay password under the same key.
     */
    public HttpDataRequest verifyPayPwd(String memberid, String paypwd) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.VERIFY_PAY_PWD);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_VERIFY_PAY_PWD);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_PAY_PWD, paypwd);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }


    /**
     * 重置账户密码
     *
     * @param memberid
     * @param oldpwd
     * @param newpwd
     * @return
     */
    public HttpDataRequest sresetAccountPwd(String memberid, String oldpwd, String newpwd) {

        // Parameter names map onto differently named keys: oldpwd goes out as "oldaccountpwd" and
        // newpwd as "accountpwd".
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.SRE_SET_ACCOUNT_PWD);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_SRESET_ACCOUNT_PWD);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        // Swapping these two puts would silently send the passwords under each other's keys, since
        // both are plain strings.
        bodyMap.put(REQ_PARAM_OLD_ACCOUNT_PWD, oldpwd);
        bodyMap.put(REQ_PARAM_ACCOUNT_PWD, newpwd);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * Member-only body under the "fbalance" operation.
     */
    public HttpDataRequest fBalance(String memberid) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.F_BALANCE);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_F_BALANCE);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * Member-only body under "getmembershare".
     */
    public HttpDataRequest getMemberShare(String memberid) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.GET_MEMBER_SHARE);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_GET_MEMBER_SHARE);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * @param memberid
     * @param content 反馈内容
     * @return
     */
    public HttpDataRequest feedBack(String memberid, String content) {

        // Free-text feedback can contain quotes or line breaks; formatBody escapes them, so the
        // body stays one valid JSON string field.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.FEED_BACK);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_FEED_BACK);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        // An empty content string is dropped entirely, so the server receives only the memberid in
        // that case.
        bodyMap.put(REQ_PARAM_CONTENT, content);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * @param memberid
     * @param idtype
     * @param idnumber
     * @param pwd
     * @return
     */
    public HttpDataRequest updateMemberAccountPwd(String memberid, String idtype, String idnumber, String pwd) {

        // Sends the id type and number alongside the new password under "pwd"; saveDonateUGold
        // uses the same "pwd" key.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.UPDATE_MEMEBER_ACCOUNT_PWD);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_UPDATE_MEMBER_ACCOUNT_PWD);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_ID_TYPE, idtype);
        bodyMap.put(REQ_PARAM_ID_NUMBER, idnumber);
        bodyMap.put(REQ_PARAM_PWD, pwd);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * 赠送友金币
     *
     * @param memberid
     * @param num
     * @param phone
     * @param pwd
     * @return
     */
    public HttpDataRequest saveDonateUGold(String memberid, String num, String phone, String pwd) {

        // Sends the amount to give, the receiving phone and a password, all as strings under
        // "num", "phone" and "pwd".
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.SAVE_DONATE_U_GOLD);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_SAVE_DONATE_U_GOLD);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        // num is passed through as text with no numeric check; an empty value leaves "num" out of
        // the body.
        bodyMap.put(REQ_PARAM_NUM, num);
        bodyMap.put(REQ_PARAM_PHONE, phone);
        bodyMap.put(REQ_PARAM_PWD, pwd);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * Member-only body under "getmemberaccountugoldnum".
     */
    public HttpDataRequest getMemberAccountUGoldNum(String memberid) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.GET_MEMBER_ACCOUNT_U_GOLD_NUM);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_GET_MEMBER_ACCOUNT_GOLD_NUM);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * @param memberid
     * @param smallmoneypwd
     * @param smallpaystatus
     * @param smallmoney
     * @return
     */
    public HttpDataRequest sMoneyNoPwd(String memberid, String smallmoneypwd, String smallpaystatus, String smallmoney) {

        // Sends the small-payment password, status and amount under the "smallmoneypwd",
        // "smallpaystatus" and "smallmoney" keys for operation "smoneynopwd".
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.SMOMEY_NO_PWD);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_S_MONEY_PWD);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_SMALL_MONEY_PWD, smallmoneypwd);
        bodyMap.put(REQ_PARAM_SMALL_PAY_STATUS, smallpaystatus);
        bodyMap.put(REQ_PARAM_SMALL_MONEY, smallmoney);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * 修改车辆信息
     *
     * @param memberid
     * @param carid
     * @param models
     * @param licenseplate
     * @param brand
     * @param octanerating
     * @param colormode
     * @return
     */
    public HttpDataRequest updateCar(String memberid, String carid, String models, String licenseplate, String brand, String octanerating, String colormode) {

        // Same fields as saveCarInfo plus "carid", which identifies the car to change.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.UPDATE_CAR);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_UPDATE_CAR);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        // A null or empty carid is omitted by formatBody, leaving a body that matches
        // saveCarInfo's fields apart from the operation name.
        bodyMap.put(REQ_PARAM_CAR_ID, carid);
        bodyMap.put(REQ_PARAM_MODELS, models);
        bodyMap.put(REQ_PARAM_LICENSE_PLATE, licenseplate);
        bodyMap.put(REQ_PARAM_BRAND, brand);
        bodyMap.put(REQ_PARAM_OCTANERATION, octanerating);
        bodyMap.put(REQ_PARAM_COLOR_MODE, colormode);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * Member-only body under "carinfo".
     */
    public HttpDataRequest carInfo(String memberid) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.CAR_INFO);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_CAR_INFO);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * @param pageno
     * @param pagesize
     * @return
     */
    public HttpDataRequest findByPage(String pageno,String pagesize) {

        // The only paged request sent without a memberid; pageno and pagesize are passed through
        // as given.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.FIND_BY_PAGE);
        httpDataReq.setSort("POST");
        // needAuth false here, matching the rule that builders without a memberid do not set it.
        httpDataReq.setNeedAuth(false);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_FIND_BY_PAGE);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_PAGE_NO, pageno);
        bodyMap.put(REQ_PARAM_PAGE_SIZE, pagesize);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }


    /**
     * 修改默认车辆
     */
    public HttpDataRequest updateDefaultCar(String memberid, String carid) {

        // Two-field body (memberid, carid); deleteCar sends exactly the same fields under
        // "deletecar".
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.UPDATE_DEFAULT_CAR);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_UPDATE_DEFAULT_CAR);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_CAR_ID, carid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }


    /**
     * Leaves the common recipe: a multipart upload to upload.do with the operation name in the
     * URL, a file map for the picture and the usual JSON body for the memberid.
     */
    public HttpDataRequest uploadUserLogo(String memberid,String  portrait) {

        // Declared as the concrete HttpPostRequest, the type through which setFileParams is called
        // below.
        HttpPostRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.UP_LOAD_USER_LOGO);
        // "POST_MUTIPLE" is passed exactly as spelled; it is the only sort value other than "POST"
        // used in this class.
        httpDataReq.setSort("POST_MUTIPLE");
        httpDataReq.setNeedAuth(true);
        // Set explicitly on, whereas getVersionUpgrade sets it off and the other builders do not
        // call it.
        httpDataReq.setNeedEncode(true);

        // The operation name is appended to URL_UPLOAD_DO, giving upload.do?method=uploaduserlogo,
        // so no REQ_PARAM_METHOD url parameter is added here.
        httpDataReq.setUrl(BASE_URL + URL_UPLOAD_DO  + URL_UPLOAD_USER_LOGO);

        // Maps the form field name "portrait" to the caller's portrait string; the map is a
        // file-path map, so the string is expected to be a path.
        Map<String,String> filePathMap = new HashMap<String,String>();

        filePathMap.put(REQ_PARAM_PORTRAIT,portrait);

        httpDataReq.setFileParams(filePathMap);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);

        // The memberid still goes through formatBody as the "body" url parameter, alongside the
        // file map.
        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }


    /**
     * Paged record list for a member; all three arguments are strings passed through unchanged.
     */
    public HttpDataRequest memberAccountChangeSrecord(String memberid,String pageno,String pagesize) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.MEMBER_ACCOUNT_CHANGES_RECORD);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_MEMBER_ACCOUNT_CHANGE_SRECORD);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_PAGE_NO, pageno);
        bodyMap.put(REQ_PARAM_PAGE_SIZE, pagesize);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * 设置默认发票
     *
     * @param memberid
     * @param invoicteid
     * @param isdefault
     * @return
     */
    public HttpDataRequest defaultInvoice(String memberid, String invoicteid, String isdefault) {

        // Sends "invoiceid" and "isdefault" with the memberid; the parameter spelled invoicteid is
        // the invoice id.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.DEFAULT_INVOICE);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_DEFAULT_INVOICE);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_INVOICE_ID, invoicteid);
        bodyMap.put(REQ_PARAM_IS_DEFAULT, isdefault);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }



    /**
     * Same two fields as updateDefaultCar, under the "deletecar" operation.
     */
    public HttpDataRequest deleteCar(String memberid,String carid) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.DELETE_CAR);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_DELETE_CAR);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_CAR_ID, carid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * Paged history list for a member, same three-field body as memberAccountChangeSrecord and
     * memberUgoldList.
     */
    public HttpDataRequest historyOil(String memberid,String pageno,String pagesize) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.HISTORY_OIL);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_HISTORY_OIL);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_PAGE_NO, pageno);
        bodyMap.put(REQ_PARAM_PAGE_SIZE, pagesize);


        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }



    /**
     * 删除发票
     *
     * @param memberid
     * @param invoicteid
     * @return
     */
    public HttpDataRequest deleteInvoice(String memberid, String invoicteid) {

        // Two-field body (memberid, invoiceid) under "deleteinvoice".
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.DELETE_INVOICE);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_DELETE_INVOICE);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_INVOICE_ID, invoicteid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * Sends the new phone together with a code under the "code" key, not the "valicode" key used
     * by cuserPhone and checkPhone.
     */
    public HttpDataRequest upMemberPhone(String memberid, String phone, String code) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.UP_MEMBER_PHONE);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_UP_MEMBER_PHONE);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_PHONE, phone);
        bodyMap.put(REQ_PARAM_CODE, code);


        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @return
     */
    public HttpDataRequest getValicode(String phone) {

        // Asks the server for a code for a phone number; needs no login, since only the phone is
        // sent.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.GET_VALICODE);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(false);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        // The operation sent is "activecode", though the method is named getValicode.
        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_ACTIVE_CODE);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_PHONE, phone);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * Sends memberid, phone and "valicode" for operation "cuserphone"; compare upMemberPhone,
     * which uses "code".
     */
    public HttpDataRequest cuserPhone(String memberid, String phone, String valicode) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.CUSER_PHONE);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_CUSER_PHONE);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_PHONE, phone);
        bodyMap.put(REQ_PARAM_VALICODE, valicode);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * 校验验证码
     *
     * @param phone
     * @param valicode
     */
    public HttpDataRequest checkPhone(String phone, String valicode) {

        // Login-free check of a phone and code pair under operation "cphonekcode"; its tag is
        // CPHONEK_CODE.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.CPHONEK_CODE);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(false);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_CPHONEEK_CODE);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_PHONE, phone);
        bodyMap.put(REQ_PARAM_VALICODE, valicode);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * @param phone
     * @param loginpass 新密码
     * @return
     */
    public HttpDataRequest resetPwd(String phone, String loginpass) {

        // Login-free reset: only the phone and the new password, under the same "loginpass" key
        // used by registerUser and loginUser.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.RESET_PWD);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(false);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_RESET_PWD);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_PHONE, phone);
        bodyMap.put(REQ_PARAM_LOGIN_PASS, loginpass);


        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * Member-only body under "applyinit".
     */
    public HttpDataRequest applyInit(String memberid) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.APPLY_INIT);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_APPLY_INIT);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }


    /**
     * Member-only body under "initmemberrecharge".
     */
    public HttpDataRequest initMemberRecharge(String memberid) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.INIT_RECHARGE);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_INIT_RECHARGE);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }



    /**
     * Paged purchase record list for a member, sent under operation "memberbuyoilcardrecord".
     */
    public HttpDataRequest initPurchaseCardRecord(String memberid,String pageno,String pagesize) {

        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.INIT_PURCHASE_CARD);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_INIT_PURCHASE_CARD);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_PAGE_NO, pageno);
        bodyMap.put(REQ_PARAM_PAGE_SIZE, pagesize);


        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * 申请加油
     *
     * @param preOrder
     * @return
     */
    public HttpDataRequest applyOil(PreOrder preOrder) {

        // Copies thirteen fields of a PreOrder into the body; preOrder itself must not be null,
        // since its getters are called with no check.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.APPLY_OIL);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_APPLY_OIL);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, preOrder.getMemberid());
        // The pay amount and gold count are converted with string concatenation, so they are sent
        // as the text of whatever the getters return.
        bodyMap.put(REQ_PARAM_PAY_MONEY, preOrder.getPaymoney() + "");
        bodyMap.put(REQ_PARAM_PAY_TYPE, preOrder.getPaytype());
        bodyMap.put(REQ_PARAM_PURPOSES, preOrder.getPurposes());
        bodyMap.put(REQ_PARAM_LICENSE_PLATE, preOrder.getLicenseplate());
        bodyMap.put(REQ_PARAM_OCTANERATION, preOrder.getOctanerating());
        bodyMap.put(REQ_PARAM_OIL_ADDRESS, preOrder.getOiladdress());
        bodyMap.put(REQ_PARAM_GUN_ID, preOrder.getGunid());
        bodyMap.put(REQ_PARAM_UGOLD_FLAG, preOrder.getUgoldflag());
        bodyMap.put(REQ_PARAM_UGOLD_NUM, preOrder.getUgoldnum() + "");
        bodyMap.put(REQ_PARAM_PAY_STATUS, preOrder.getPaystatus());
        bodyMap.put(REQ_PARAM_INVOICE_NAME, preOrder.getInvoicename());
        // Each getter result that is null or empty is left out of the body, so a PreOrder with no
        // pay password yields a request without "paypwd".
        bodyMap.put(REQ_PARAM_PAY_PWD, preOrder.getPaypwd());

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * 充值余额
     *
     * @param memberid
     * @param rechargeMoney 充值金额
     * @param payType       支付方式
     * @param invoiceName
     * @param mCurrStation  充值站点
     * @return
     */
    public HttpDataRequest recharge(String memberid, String rechargeMoney, String payType, String invoiceName, ListGasStation mCurrStation) {

        // Sends the recharge amount, pay type and invoice name, plus the station's id and name
        // when a station is given.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.BALANCE_RECHARGE);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_RECHARGE);

        Map<String, String> bodyMap = new HashMap<String, String>();

        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_RECHARGE_MONEY, rechargeMoney);
        bodyMap.put(REQ_PARAM_PAY_TYPE, payType);
        bodyMap.put(REQ_PARAM_INVOICE_NAME, invoiceName);
        // A null station puts null values in the map, and formatBody then leaves out both
        // "gasstationid" and "gasstationname" instead of sending empty fields.
        bodyMap.put(REQ_PARAM_GASSTATION_ID, mCurrStation == null ? null : mCurrStation.getId());
        bodyMap.put(REQ_PARAM_GASSTATION_NAME, mCurrStation == null ? null : mCurrStation.getStationName());

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }


    /**
     * 验证充值订单
     *
     * @param memberid
     * @param tradeno  支付交易号
     * @return
     */
    public HttpDataRequest checkChargeOrder(String memberid, String tradeno) {

        // Sends the memberid and the payment trade number under operation "memberugold", tagged
        // MEMBER_UGOLD.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.MEMBER_UGOLD);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_MEMBER_UGOLD);

        Map<String, String> bodyMap = new HashMap<String, String>();

        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_TRADE_NO, tradeno);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /***
     *  修改发票
     */
    public HttpDataRequest updateInvoice(String memberid,String invoiceid,String invoicename,String isdefault,
                                         String invoicetype, String issend, String consigneename, String consigneeprovince,
                                         String consigneecity, String consigneearea, String consigneeaddress, String consigneephone,
                                         String consigneepostcode) {

        // Sends thirteen invoice fields, including the full consignee address, under
        // "updateinvoice"; addInvoice sends the same set without "invoiceid".
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.UPDATA_INVOICE);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_UPDATE_INVOICE);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        // invoiceid identifies which stored invoice to change; without it the body matches
        // addInvoice's field set.
        bodyMap.put(REQ_PARAM_INVOICE_ID, invoiceid);
        bodyMap.put(REQ_PARAM_INVOICE_NAME, invoicename);
        bodyMap.put(REQ_PARAM_IS_DEFAULT, isdefault);
        bodyMap.put(REQ_PARAM_INVOIC_TYPE, invoicetype);
        bodyMap.put(REQ_PARAM_IS_SEND, issend);
        bodyMap.put(REQ_PARAM_CONSIGNEE_NAME, consigneename);
        bodyMap.put(REQ_PARAM_CONSIGNEE_PROVINCE, consigneeprovince);
        bodyMap.put(REQ_PARAM_CONSIGNEE_CITY, consigneecity);
        bodyMap.put(REQ_PARAM_CONSIGNEE_AREA, consigneearea);
        bodyMap.put(REQ_PARAM_CONSIGNEE_ADDRESS, consigneeaddress);
        bodyMap.put(REQ_PARAM_CONSIGNEE_PHONE,consigneephone);
        bodyMap.put(REQ_PARAM_CONSIGNEE_POST_CODE,consigneepostcode);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * 修改个人信息
     *
     * @param memberid
     * @param nickname
     * @param birthday
     * @param city
     * @param province
     * @param sex
     * @param district
     * @param idtype
     * @param idnumber
     * @return
     */
    public HttpDataRequest updateMember(String memberid, String nickname, String birthday, String city, String province, String sex, String district, String idtype, String idnumber) {

        // Sends nine profile fields; any left null or empty is omitted from the body rather than
        // sent blank.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.UPDATE_MEMBER);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_UPDATE_MEMBER);

        Map<String, String> bodyMap = new HashMap<String, String>();

        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_NIKE_NAME, nickname);
        bodyMap.put(REQ_PARAM_BIRTHDAY, birthday);
        bodyMap.put(REQ_PARAM_CITY, city);
        bodyMap.put(REQ_PARAM_PROVINCE, province);
        bodyMap.put(REQ_PARAM_SEX, sex);
        bodyMap.put(REQ_PARAM_DISTRICT, district);
        // idnumber is put before idtype, the reverse of the parameter order; with a HashMap the
        // put order has no effect on the JSON.
        bodyMap.put(REQ_PARAM_ID_NUMBER, idnumber);
        bodyMap.put(REQ_PARAM_ID_TYPE, idtype);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }


    public HttpDataRequest addInvoice(String memberid, String invoicename, String isdefault,
                                      String invoicetype, String issend, String consigneename, String consigneeprovince,
                                      String consigneecity, String consigneearea, String consigneeaddress, String consigneephone,
                                      String consigneepostcode) {

        // Same consignee and invoice fields as updateInvoice, minus "invoiceid", under operation
        // "addinvoice".
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.ADD_INVOICE);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_ADD_INVOICE);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_INVOICE_NAME, invoicename);
        bodyMap.put(REQ_PARAM_IS_DEFAULT, isdefault);
        bodyMap.put(REQ_PARAM_INVOIC_TYPE, invoicetype);
        bodyMap.put(REQ_PARAM_IS_SEND, issend);
        bodyMap.put(REQ_PARAM_CONSIGNEE_NAME, consigneename);
        bodyMap.put(REQ_PARAM_CONSIGNEE_PROVINCE, consigneeprovince);
        bodyMap.put(REQ_PARAM_CONSIGNEE_CITY, consigneecity);
        bodyMap.put(REQ_PARAM_CONSIGNEE_AREA, consigneearea);
        bodyMap.put(REQ_PARAM_CONSIGNEE_ADDRESS, consigneeaddress);
        bodyMap.put(REQ_PARAM_CONSIGNEE_PHONE,consigneephone);
        bodyMap.put(REQ_PARAM_CONSIGNEE_POST_CODE,consigneepostcode);


        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * 获得发票列表
     *
     * @param memberid
     * @return
     */
    public HttpDataRequest getInvoiceList(String memberid) {

        // Member-only body under "getinvoicelist".
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.GET_INVOICE_LIST);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_GET_INVOICE_LIST);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }


    /**
     * 用户友金币变化记录
     *
     * @param memberid
     * @param pageno
     * @param pagesize
     * @return
     */
    public HttpDataRequest memberUgoldList(String memberid, String pageno, String pagesize) {

        // Paged gold change list for a member under "memberugoldlist"; same body shape as
        // historyOil.
        HttpDataRequest httpDataReq = new HttpPostRequest();

        httpDataReq.setGzip(true);
        httpDataReq.setRetry(false);
        httpDataReq.setTag(HttpTag.MEMBER_UGOLD_LIST);
        httpDataReq.setSort("POST");
        httpDataReq.setNeedAuth(true);

        httpDataReq.setUrl(BASE_URL + URL_INDEX);

        httpDataReq.addUrlParams(REQ_PARAM_METHOD, URL_MEMBER_U_GOLD_LIST);

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(REQ_PARAM_MEMBER_ID, memberid);
        bodyMap.put(REQ_PARAM_PAGE_NO, pageno);
        bodyMap.put(REQ_PARAM_PAGE_SIZE, pagesize);

        httpDataReq.addUrlParams(REQ_PARAM_BODY, formatBody(bodyMap));

        return httpDataReq;
    }

    /**
     * 将HashMap的参数转换成JSON数据
     *
     * @param body
     * @return
     */
    private String formatBody(Map<String, String> body) {

        // Builds a flat JSON object by hand: every non-empty value becomes a quoted string field,
        // and null or empty values are skipped. For example {phone="138", pwd=null} yields
        // {"phone":"138"} whichever key comes first, and a map whose values are all null or empty
        // yields {}.
        StringBuilder sb = new StringBuilder();

        sb.append("{");


        // Keys come out in HashMap iteration order, not put order. Keys are not escaped, which
        // holds up only because every REQ_PARAM_ key in this class is plain lowercase letters.
        Iterator<String> iterator = body.keySet().iterator();
        // i counts every key visited, including skipped ones, and is compared with size to spot
        // the final key.
        int i = 0;
        int size = body.keySet().size();

        while (iterator.hasNext()) {
            i++;
            // Each value is fetched with get on the key, so a key stored with a null value reads
            // back as null and falls into the skip branch.
            Object obj = iterator.next();
            String value = body.get(obj);
            // Backslashes are doubled first so that the backslashes added later for quotes and
            // control characters are not doubled again; a"b becomes a\"b, where reversing the
            // order would give a\\"b and close the string early.
            if (value != null) {
                // escape characters that would end the JSON string early
                value = value.replace("\\", "\\\\").replace("\"", "\\\"")
                        .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t")
                        .replace("\b", "\\b").replace("\f", "\\f");
            }

            // The final key is written without a trailing comma; earlier keys get one.
            if (i == size) {

                // TextUtils.isEmpty is true for null and for "", so both are skipped, while " " is
                // kept and sent.
                if (!TextUtils.isEmpty(value)) {
                    sb.append("\"" + obj + "\":\"" + value + "\"");
                }
            } else {

                // Writing a comma after each earlier field can leave a dangling comma when the
                // last key is skipped, e.g. {"phone":"138", before a null pwd.
                if (!TextUtils.isEmpty(value)) {
                    sb.append("\"" + obj + "\":\"" + value + "\",");
                }
            }
        }
        // Removes that dangling comma; when nothing was written, the last character is "{" and
        // nothing is removed, so the result is {}.
        if (sb.charAt(sb.length() - 1) == ',')
            sb.delete(sb.length() - 1, sb.length());
        sb.append("}");

        // Returns text only; callers add it under REQ_PARAM_BODY, and numbers appear as strings
        // because every value is quoted.
        return sb.toString();
    }


}
