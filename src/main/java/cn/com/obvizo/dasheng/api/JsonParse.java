/*
 * Static helpers that turn raw server response strings into model objects with Gson. Most use two
 * passes. The whole response is first read into the target type only to get its msgcode and msg.
 * When msgcode is 100, the msg string is parsed again as JSON, that result replaces the first
 * object, and msgcode is set back to 100 so callers can keep testing it. List responses instead
 * read msg as a JSON array, build each element separately and attach the list or array to the
 * first object. Any other msgcode returns the first object untouched, and a null or empty response
 * makes Gson return null, which callers must handle. Each call builds its own Gson, so calls share
 * no state.
 */
package cn.com.obvizo.dasheng.api;

import android.util.Log;

import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.ApplyInit;
import cn.com.obvizo.dasheng.model.pojo.BuyOilRecord;
import cn.com.obvizo.dasheng.model.pojo.Car;
import cn.com.obvizo.dasheng.model.pojo.CarInfo;
import cn.com.obvizo.dasheng.model.pojo.CarList;
import cn.com.obvizo.dasheng.model.pojo.ChargeConsumDetail;
import cn.com.obvizo.dasheng.model.pojo.DrawInfo;
import cn.com.obvizo.dasheng.model.pojo.DrawList;
import cn.com.obvizo.dasheng.model.pojo.DrawLuckData;
import cn.com.obvizo.dasheng.model.pojo.EncodeJson;
import cn.com.obvizo.dasheng.model.pojo.GasStationDetails;
import cn.com.obvizo.dasheng.model.pojo.GetLottery;
import cn.com.obvizo.dasheng.model.pojo.GoldCoinConsumCharge;
import cn.com.obvizo.dasheng.model.pojo.HomeAd;
import cn.com.obvizo.dasheng.model.pojo.HomeData;
import cn.com.obvizo.dasheng.model.pojo.Invoice;
import cn.com.obvizo.dasheng.model.pojo.InvoiceList;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.NearData;
import cn.com.obvizo.dasheng.model.pojo.NewVersion;
import cn.com.obvizo.dasheng.model.pojo.News;
import cn.com.obvizo.dasheng.model.pojo.NewsData;
import cn.com.obvizo.dasheng.model.pojo.PayForOilOrder;
import cn.com.obvizo.dasheng.model.pojo.PerfectInfo;
import cn.com.obvizo.dasheng.model.pojo.PerfectReturnGold;
import cn.com.obvizo.dasheng.model.pojo.PurchaseCardRecord;
import cn.com.obvizo.dasheng.model.pojo.QuestionnaireInfo;
import cn.com.obvizo.dasheng.model.pojo.QuestionnaireList;
import cn.com.obvizo.dasheng.model.pojo.RechargeInit;
import cn.com.obvizo.dasheng.model.pojo.RecommendData;
import cn.com.obvizo.dasheng.model.pojo.RefuleResponse;
import cn.com.obvizo.dasheng.model.pojo.SaleData;
import cn.com.obvizo.dasheng.ui.main.RechargeResponse;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {

    /**
     * Example of the two-pass pattern: for a response whose msgcode is 100 and whose msg holds a
     * JSON object as text, the first pass yields a SaleData carrying that text, and the second
     * parses the text into a fresh SaleData whose fields come from the payload. With msgcode 101,
     * the first object is returned as it is.
     */
    public static SaleData parseFindByPage(String responseString) {
        Gson gson = new Gson();
        SaleData reData = gson.fromJson(responseString, SaleData.class);
        // The null check covers a null or empty responseString, for which fromJson returns null.
        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), SaleData.class);
            // The second object is built from msg alone, so its msgcode would only be whatever the
            // payload itself holds; it is reset to 100 for callers.
            reData.setMsgcode(100);
        }

        return reData;
    }

    /**
     * The same two-pass unwrap as parseFindByPage, applied to RecommendData.
     */
    public static RecommendData parseGetMemberShare(String responseString) {
        Gson gson = new Gson();
        RecommendData reData = gson.fromJson(responseString, RecommendData.class);
        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), RecommendData.class);
            reData.setMsgcode(100);
        }

        return reData;
    }

    public static NewVersion parseNewVersionResult(String responseString) {
        Gson gson = new Gson();
        NewVersion reData = gson.fromJson(responseString, NewVersion.class);
        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), NewVersion.class);
            reData.setMsgcode(100);
        }
        return reData;
    }

    /**
     * Identical to parseLoginInfoResult: register and login responses both unwrap into LoginInfo
     * the same way.
     */
    public static LoginInfo parseRegisterInfoResult(String responseString) {
        Gson gson = new Gson();
        LoginInfo reData = gson.fromJson(responseString, LoginInfo.class);
        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), LoginInfo.class);
            reData.setMsgcode(100);
        }
        return reData;
    }

    public static LoginInfo parseLoginInfoResult(String responseString) {
        Gson gson = new Gson();
        LoginInfo reData = gson.fromJson(responseString, LoginInfo.class);
        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), LoginInfo.class);
            reData.setMsgcode(100);
        }
        return reData;
    }

    /**
     * The same two-pass unwrap, used by the lottery draw data, home ad and draw click parsers that
     * follow.
     */
    public static DrawLuckData parseDrawData(String responseString) {
        Gson gson = new Gson();
        DrawLuckData reData = gson.fromJson(responseString, DrawLuckData.class);
        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), DrawLuckData.class);
            reData.setMsgcode(100);
        }
        return reData;
    }

    public static HomeAd parseHomeAdResult(String responseString) {
        Gson gson = new Gson();
        HomeAd reData = gson.fromJson(responseString, HomeAd.class);
        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), HomeAd.class);
            reData.setMsgcode(100);
        }
        return reData;
    }

    public static GetLottery parseClickDrawResult(String responseString) {
        Gson gson = new Gson();
        GetLottery reData = gson.fromJson(responseString, GetLottery.class);
        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), GetLottery.class);
            reData.setMsgcode(100);
        }
        return reData;
    }

    /**
     * List variant: msg holds a JSON array, each element becomes a NewsData, and the list is
     * stored on the first News object rather than replacing it. Example: msg "[{…},{…}]" gives a
     * list of two.
     */
    public static News parseNewsResult(String responseString) {
        Gson gson = new Gson();
        News news = gson.fromJson(responseString, News.class);
        if (news != null && news.getMsgcode() == 100) {
            try {
                // If msg is not the text of a JSON array, the JSONException is caught below, the
                // stack trace is printed, and news is returned with its original msgcode and no
                // list set.
                JSONArray jsonarray = new JSONArray(news.getMsg());
                List<NewsData> newsList = new ArrayList<NewsData>();
                for (int j = 0; j < jsonarray.length(); j++) {
                    // Each element is expected to be a JSON object; it is turned back into text so
                    // that Gson can bind it to NewsData.
                    JSONObject jsonobject = (JSONObject) jsonarray.get(j);
                    NewsData newsData = gson.fromJson(jsonobject.toString(), NewsData.class);
                    newsList.add(newsData);
                }
                news.setNewsList(newsList);
                news.setMsgcode(100);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return news;
    }

    /**
     * Unlike the others, this keeps the first object and parses msg into a separate
     * PerfectReturnGold stored with setGold, so callers get both the outer fields and the gold
     * payload.
     */
    public static PerfectInfo parsePerfectInfoResult(String responseString) {
        Gson gson = new Gson();
        PerfectInfo reData = gson.fromJson(responseString, PerfectInfo.class);
        if (reData != null && reData.getMsgcode() == 100) {
            PerfectReturnGold goldReturn = gson.fromJson(reData.getMsg(), PerfectReturnGold.class);
            reData.setGold(goldReturn);
            reData.setMsgcode(100);
        }
        return reData;
    }

    public static HomeData parseHomeDataResult(String responseString) {
        Gson gson = new Gson();
        HomeData reData = gson.fromJson(responseString, HomeData.class);
        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), HomeData.class);
            reData.setMsgcode(100);
        }
        return reData;
    }

    /**
     * The same list handling as parseNewsResult, producing DrawInfo items that are set with
     * setDrawList.
     */
    public static DrawList parseFindDrawResult(String responseString) {
        Gson gson = new Gson();
        DrawList draw = gson.fromJson(responseString, DrawList.class);
        if (draw != null && draw.getMsgcode() == 100) {
            try {
                JSONArray jsonarray = new JSONArray(draw.getMsg());
                List<DrawInfo> rs = new ArrayList<DrawInfo>();
                for (int j = 0; j < jsonarray.length(); j++) {
                    JSONObject jsonobject = (JSONObject) jsonarray.get(j);
                    DrawInfo d = gson.fromJson(jsonobject.toString(), DrawInfo.class);
                    rs.add(d);
                }
                draw.setDrawList(rs);
                draw.setMsgcode(100);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return draw;
    }


    /**
     * The same list handling again, producing QuestionnaireInfo items that are set with
     * setQuestionList.
     */
    public static QuestionnaireList parseQuestionnaireResult(String responseString) {

        Gson gson = new Gson();
        QuestionnaireList questionnaire = gson.fromJson(responseString, QuestionnaireList.class);
        if (questionnaire != null && questionnaire.getMsgcode() == 100) {
            try {
                JSONArray jsonarray = new JSONArray(questionnaire.getMsg());
                List<QuestionnaireInfo> rs = new ArrayList<QuestionnaireInfo>();
                for (int j = 0; j < jsonarray.length(); j++) {
                    JSONObject jsonobject = (JSONObject) jsonarray.get(j);
                    QuestionnaireInfo d = gson.fromJson(jsonobject.toString(), QuestionnaireInfo.class);
                    rs.add(d);
                }
                questionnaire.setQuestionList(rs);
                questionnaire.setMsgcode(100);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return questionnaire;
    }

    /**
     * The same two-pass unwrap, shared by the apply, recharge, station, account-record, order and
     * history parsers down to parseHistoryOil.
     */
    public static ApplyInit parseApplyInitResult(String responseString) {
        Gson gson = new Gson();
        ApplyInit reData = gson.fromJson(responseString, ApplyInit.class);

        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), ApplyInit.class);
            reData.setMsgcode(100);
        }

        return reData;
    }

    public static RechargeInit parseRechargeInitResult(String responseString) {
        Gson gson = new Gson();
        RechargeInit reData = gson.fromJson(responseString, RechargeInit.class);

        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), RechargeInit.class);
            reData.setMsgcode(100);
        }

        return reData;
    }

    public static NearData parseNearDataResult(String responseString) {
        Gson gson = new Gson();
        NearData reData = gson.fromJson(responseString, NearData.class);
        // An extra guard: when msg is the literal text "null", the payload is not parsed and
        // callers get the first object itself, still carrying msgcode 100.
        if (reData != null && reData.getMsgcode() == 100 && !reData.getMsg().equals("null")) {
            reData = gson.fromJson(reData.getMsg(), NearData.class);
            reData.setMsgcode(100);
        }
        return reData;
    }

    public static GasStationDetails parseGasStationDetailsResult(String responseString) {
        Gson gson = new Gson();
        GasStationDetails reData = gson.fromJson(responseString, GasStationDetails.class);

        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), GasStationDetails.class);
            reData.setMsgcode(100);
        }

        return reData;
    }

    public static ChargeConsumDetail parseMemberaccountchangesrecord(String responseString) {
        Gson gson = new Gson();
        ChargeConsumDetail reData = gson.fromJson(responseString, ChargeConsumDetail.class);

        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), ChargeConsumDetail.class);
            reData.setMsgcode(100);
        }

        return reData;
    }

    public static PayForOilOrder parsePayForOilOrderResult(String responseString) {
        Gson gson = new Gson();
        PayForOilOrder reData = gson.fromJson(responseString, PayForOilOrder.class);

        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), PayForOilOrder.class);
            reData.setMsgcode(100);
        }

        return reData;
    }

    public static BuyOilRecord parseHistoryOil(String responseString) {
        Gson gson = new Gson();
        BuyOilRecord reData = gson.fromJson(responseString, BuyOilRecord.class);

        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), BuyOilRecord.class);
            reData.setMsgcode(100);
        }

        return reData;
    }

    /**
     * 解析爱车初始化数据
     */
    public static CarInfo parseLoveCarInit(String responseString) {
        Gson gson = new Gson();
        CarInfo ret = gson.fromJson(responseString, CarInfo.class);

        // The same two-pass unwrap as above, written with the null check first.
        if (null != ret && ret.getMsgcode() == 100) {
            ret = gson.fromJson(ret.getMsg(), CarInfo.class);
            ret.setMsgcode(100);
        }
        return ret;
    }

    /**
     * Array variant: it fills the public carArray field instead of a list, and it leaves msgcode
     * as parsed, since it is already 100 inside this branch.
     */
    public static CarList parseCarInfo(String responseString) {
        Gson gson = new Gson();
        CarList carList = gson.fromJson(responseString, CarList.class);
        if (carList != null && carList.getMsgcode() == 100) {
            try {
                JSONArray jsonarray = new JSONArray(carList.getMsg());
                // The array is sized from the JSON array length, so element j lands in slot j. If
                // msg is not a JSON array, the constructor above throws before carArray is
                // assigned, and this method leaves carArray unchanged.
                carList.carArray = new Car[jsonarray.length()];
                for (int j = 0; j < jsonarray.length(); j++) {
                    JSONObject jsonobject = (JSONObject) jsonarray.get(j);
                    Car car = gson.fromJson(jsonobject.toString(), Car.class);
                    // Logs each car's brand under the System.out tag while the array is built.
                    Log.i("System.out", "getConsigneeProvince  ：" + car.getBrand());
                    carList.carArray[j] = car;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return carList;
    }

    /**
     * The same array handling as parseCarInfo, filling the public InvoiceList field with Invoice
     * objects.
     */
    public static InvoiceList parseUpdateInvoice(String responseString) {
        Gson gson = new Gson();
        InvoiceList invoiceList = gson.fromJson(responseString, InvoiceList.class);
        if (invoiceList != null && invoiceList.getMsgcode() == 100) {
            try {
                JSONArray jsonarray = new JSONArray(invoiceList.getMsg());
                invoiceList.InvoiceList = new Invoice[jsonarray.length()];
                for (int j = 0; j < jsonarray.length(); j++) {
                    JSONObject jsonobject = (JSONObject) jsonarray.get(j);
                    Invoice invoice = gson.fromJson(jsonobject.toString(), Invoice.class);
                    Log.i("System.out", "解析发票信息  ：" + jsonobject.toString());
                    invoiceList.InvoiceList[j] = invoice;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set outside the try, so msgcode becomes 100 even when msg failed to parse as an
            // array.
            invoiceList.setMsgcode(100);
        }
        return invoiceList;
    }

    public static GoldCoinConsumCharge parseMemberUgoldList(String responseString) {
        Gson gson = new Gson();
        GoldCoinConsumCharge reData = gson.fromJson(responseString, GoldCoinConsumCharge.class);

        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), GoldCoinConsumCharge.class);
            reData.setMsgcode(100);

            // Logs the restored msgcode, which is 100 at this point.
            Log.i("System.out", "JsonParse getMsgcode  ："+reData.getMsgcode());
        }

        return reData;
    }

    /**
     * A single pass with no msgcode check: the whole response maps straight onto ResponseRet, and
     * a null or empty input returns null.
     */
    public static ResponseRet parseResponseRet(String responseString) {
        Gson gson = new Gson();
        ResponseRet reData = gson.fromJson(responseString, ResponseRet.class);
        return reData;
    }

    /**
     * Also a single pass; EncodeJson is returned without unwrapping msg.
     */
    public static EncodeJson parseEncodeJson(String responseString) {
        Gson gson = new Gson();
        EncodeJson reData = gson.fromJson(responseString, EncodeJson.class);
        return reData;
    }

    /**
     * A two-pass unwrap for RechargeResponse, a type from the ui.main package rather than
     * model.pojo.
     */
    public static RechargeResponse parseBalanceRecharge(String responseString) {
        Gson gson = new Gson();
        RechargeResponse reData = gson.fromJson(responseString, RechargeResponse.class);

        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), RechargeResponse.class);
            reData.setMsgcode(100);
        }

        return reData;
    }

    /**
     * A two-pass unwrap for card purchase records.
     */
    public static PurchaseCardRecord parsePurchaseCardRecord(String responseString) {
        Gson gson = new Gson();
        PurchaseCardRecord reData = gson.fromJson(responseString, PurchaseCardRecord.class);
        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), PurchaseCardRecord.class);
            reData.setMsgcode(100);
        }
        return reData;
    }


    /**
     * A two-pass unwrap for RefuleResponse, the same as parseBalanceRecharge.
     */
    public static RefuleResponse parseBalanceRefule(String responseString) {
        Gson gson = new Gson();
        RefuleResponse reData = gson.fromJson(responseString, RefuleResponse.class);

        if (reData != null && reData.getMsgcode() == 100) {
            reData = gson.fromJson(reData.getMsg(), RefuleResponse.class);
            reData.setMsgcode(100);
        }

        return reData;
    }
}
