/*
 * Builds an in-memory table of countries from a JSON literal embedded in the class. Each entry
 * holds an English name, a Chinese name, a locale code (sometimes empty) and an international
 * dialing code. getInstance creates one shared instance lazily under a class lock. Its private
 * constructor parses the literal and fills countryCodeBeanList in array order. Callers then read
 * the whole list through getCountryCodeBeanList, or map a Chinese name to its English name with
 * getEnName, which scans that same list. The list is the only state, and every user of the
 * instance shares it; nothing in the class re-parses or refreshes it after construction.
 */
package com.zenrevo.smart.communities;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created holder of the parsed country table, reached through getInstance, since the
 * constructor is private. All of the lookup work happens on countryCodeBeanList, which is filled
 * once in the constructor. The lookup method and the getter both depend on the order and content
 * of that list.
 */
public class CountryCode {

    /**
     * Shared instance, null until the first getInstance call assigns it. It is public, static and
     * not final. Code that reads it directly before any getInstance call sees null rather than a
     * table. Once it is set, getInstance keeps returning it and never builds a second instance.
     */
    public static CountryCode countryCode;

    /**
     * Country table as one JSON literal: an object whose "countryList" array holds entries with
     * "en", "zh", "locale" and "code". It is an instance field initializer, so it is set before
     * the constructor body runs, which is why the constructor can parse it. The order of the array
     * becomes the order of countryCodeBeanList. "code" is a dialing number with no leading plus,
     * and multi-digit codes are stored as one int: 1264 is kept whole, not as 1 plus 264. Neither
     * "code" nor "locale" is unique: 1 appears for both Canada and UnitedStatesofAmerica. Some
     * "zh" values repeat as well, which affects getEnName.
     */
    private String countryJsonStr = "{\n" +
            "\t\"countryList\": [{\n" +
            "\t\t\"en\": \"Angola\",\n" +
            "\t\t\"zh\": \"安哥拉\",\n" +
            "\t\t\"locale\": \"AO\",\n" +
            "\t\t\"code\": 244\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Afghanistan\",\n" +
            "\t\t\"zh\": \"阿富汗\",\n" +
            "\t\t\"locale\": \"AF\",\n" +
            "\t\t\"code\": 93\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Albania\",\n" +
            "\t\t\"zh\": \"阿尔巴尼亚\",\n" +
            "\t\t\"locale\": \"AL\",\n" +
            "\t\t\"code\": 355\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Algeria\",\n" +
            "\t\t\"zh\": \"阿尔及利亚\",\n" +
            "\t\t\"locale\": \"DZ\",\n" +
            "\t\t\"code\": 213\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Andorra\",\n" +
            "\t\t\"zh\": \"安道尔共和国\",\n" +
            "\t\t\"locale\": \"AD\",\n" +
            "\t\t\"code\": 376\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Anguilla\",\n" +
            "\t\t\"zh\": \"安圭拉岛\",\n" +
            "\t\t\"locale\": \"AI\",\n" +
            "\t\t\"code\": 1264\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"AntiguaandBarbuda\",\n" +
            "\t\t\"zh\": \"安提瓜和巴布达\",\n" +
            "\t\t\"locale\": \"AG\",\n" +
            "\t\t\"code\": 1268\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Argentina\",\n" +
            "\t\t\"zh\": \"阿根廷\",\n" +
            "\t\t\"locale\": \"AR\",\n" +
            "\t\t\"code\": 54\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Armenia\",\n" +
            "\t\t\"zh\": \"亚美尼亚\",\n" +
            "\t\t\"locale\": \"AM\",\n" +
            "\t\t\"code\": 374\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Ascension\",\n" +
            "\t\t\"zh\": \"阿森松\",\n" +
            "\t\t\"locale\": \"\",\n" +
            "\t\t\"code\": 247\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Australia\",\n" +
            "\t\t\"zh\": \"澳大利亚\",\n" +
            "\t\t\"locale\": \"AU\",\n" +
            "\t\t\"code\": 61\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Austria\",\n" +
            "\t\t\"zh\": \"奥地利\",\n" +
            "\t\t\"locale\": \"AT\",\n" +
            "\t\t\"code\": 43\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Azerbaijan\",\n" +
            "\t\t\"zh\": \"阿塞拜疆\",\n" +
            "\t\t\"locale\": \"AZ\",\n" +
            "\t\t\"code\": 994\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Bahamas\",\n" +
            "\t\t\"zh\": \"巴哈马\",\n" +
            "\t\t\"locale\": \"BS\",\n" +
            "\t\t\"code\": 1242\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Bahrain\",\n" +
            "\t\t\"zh\": \"巴林\",\n" +
            "\t\t\"locale\": \"BH\",\n" +
            "\t\t\"code\": 973\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Bangladesh\",\n" +
            "\t\t\"zh\": \"孟加拉国\",\n" +
            "\t\t\"locale\": \"BD\",\n" +
            "\t\t\"code\": 880\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Barbados\",\n" +
            "\t\t\"zh\": \"巴巴多斯\",\n" +
            "\t\t\"locale\": \"BB\",\n" +
            "\t\t\"code\": 1246\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Belarus\",\n" +
            "\t\t\"zh\": \"白俄罗斯\",\n" +
            "\t\t\"locale\": \"BY\",\n" +
            "\t\t\"code\": 375\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Belgium\",\n" +
            "\t\t\"zh\": \"比利时\",\n" +
            "\t\t\"locale\": \"BE\",\n" +
            "\t\t\"code\": 32\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Belize\",\n" +
            "\t\t\"zh\": \"伯利兹\",\n" +
            "\t\t\"locale\": \"BZ\",\n" +
            "\t\t\"code\": 501\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Benin\",\n" +
            "\t\t\"zh\": \"贝宁\",\n" +
            "\t\t\"locale\": \"BJ\",\n" +
            "\t\t\"code\": 229\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"BermudaIs.\",\n" +
            "\t\t\"zh\": \"百慕大群岛\",\n" +
            "\t\t\"locale\": \"BM\",\n" +
            "\t\t\"code\": 1441\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Bolivia\",\n" +
            "\t\t\"zh\": \"玻利维亚\",\n" +
            "\t\t\"locale\": \"BO\",\n" +
            "\t\t\"code\": 591\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Botswana\",\n" +
            "\t\t\"zh\": \"博茨瓦纳\",\n" +
            "\t\t\"locale\": \"BW\",\n" +
            "\t\t\"code\": 267\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Brazil\",\n" +
            "\t\t\"zh\": \"巴西\",\n" +
            "\t\t\"locale\": \"BR\",\n" +
            "\t\t\"code\": 55\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Brunei\",\n" +
            "\t\t\"zh\": \"文莱\",\n" +
            "\t\t\"locale\": \"BN\",\n" +
            "\t\t\"code\": 673\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Bulgaria\",\n" +
            "\t\t\"zh\": \"保加利亚\",\n" +
            "\t\t\"locale\": \"BG\",\n" +
            "\t\t\"code\": 359\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Burkina-faso\",\n" +
            "\t\t\"zh\": \"布基纳法索\",\n" +
            "\t\t\"locale\": \"BF\",\n" +
            "\t\t\"code\": 226\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Burma\",\n" +
            "\t\t\"zh\": \"缅甸\",\n" +
            "\t\t\"locale\": \"MM\",\n" +
            "\t\t\"code\": 95\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Burundi\",\n" +
            "\t\t\"zh\": \"布隆迪\",\n" +
            "\t\t\"locale\": \"BI\",\n" +
            "\t\t\"code\": 257\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Cameroon\",\n" +
            "\t\t\"zh\": \"喀麦隆\",\n" +
            "\t\t\"locale\": \"CM\",\n" +
            "\t\t\"code\": 237\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Canada\",\n" +
            "\t\t\"zh\": \"加拿大\",\n" +
            "\t\t\"locale\": \"CA\",\n" +
            "\t\t\"code\": 1\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"CaymanIs.\",\n" +
            "\t\t\"zh\": \"开曼群岛\",\n" +
            "\t\t\"locale\": \"\",\n" +
            "\t\t\"code\": 1345\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"CentralAfricanRepublic\",\n" +
            "\t\t\"zh\": \"中非共和国\",\n" +
            "\t\t\"locale\": \"CF\",\n" +
            "\t\t\"code\": 236\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Chad\",\n" +
            "\t\t\"zh\": \"乍得\",\n" +
            "\t\t\"locale\": \"TD\",\n" +
            "\t\t\"code\": 235\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Chile\",\n" +
            "\t\t\"zh\": \"智利\",\n" +
            "\t\t\"locale\": \"CL\",\n" +
            "\t\t\"code\": 56\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"China\",\n" +
            "\t\t\"zh\": \"中国\",\n" +
            "\t\t\"locale\": \"CN\",\n" +
            "\t\t\"code\": 86\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Colombia\",\n" +
            "\t\t\"zh\": \"哥伦比亚\",\n" +
            "\t\t\"locale\": \"CO\",\n" +
            "\t\t\"code\": 57\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Congo\",\n" +
            "\t\t\"zh\": \"刚果\",\n" +
            "\t\t\"locale\": \"CG\",\n" +
            "\t\t\"code\": 242\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"CookIs.\",\n" +
            "\t\t\"zh\": \"库克群岛\",\n" +
            "\t\t\"locale\": \"CK\",\n" +
            "\t\t\"code\": 682\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"CostaRica\",\n" +
            "\t\t\"zh\": \"哥斯达黎加\",\n" +
            "\t\t\"locale\": \"CR\",\n" +
            "\t\t\"code\": 506\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Cuba\",\n" +
            "\t\t\"zh\": \"古巴\",\n" +
            "\t\t\"locale\": \"CU\",\n" +
            "\t\t\"code\": 53\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Cyprus\",\n" +
            "\t\t\"zh\": \"塞浦路斯\",\n" +
            "\t\t\"locale\": \"CY\",\n" +
            "\t\t\"code\": 357\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"CzechRepublic\",\n" +
            "\t\t\"zh\": \"捷克\",\n" +
            "\t\t\"locale\": \"CZ\",\n" +
            "\t\t\"code\": 420\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Denmark\",\n" +
            "\t\t\"zh\": \"丹麦\",\n" +
            "\t\t\"locale\": \"DK\",\n" +
            "\t\t\"code\": 45\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Djibouti\",\n" +
            "\t\t\"zh\": \"吉布提\",\n" +
            "\t\t\"locale\": \"DJ\",\n" +
            "\t\t\"code\": 253\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"DominicaRep.\",\n" +
            "\t\t\"zh\": \"多米尼加共和国\",\n" +
            "\t\t\"locale\": \"DO\",\n" +
            "\t\t\"code\": 1809\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Ecuador\",\n" +
            "\t\t\"zh\": \"厄瓜多尔\",\n" +
            "\t\t\"locale\": \"EC\",\n" +
            "\t\t\"code\": 593\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Egypt\",\n" +
            "\t\t\"zh\": \"埃及\",\n" +
            "\t\t\"locale\": \"EG\",\n" +
            "\t\t\"code\": 20\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"EISalvador\",\n" +
            "\t\t\"zh\": \"萨尔瓦多\",\n" +
            "\t\t\"locale\": \"SV\",\n" +
            "\t\t\"code\": 503\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Estonia\",\n" +
            "\t\t\"zh\": \"爱沙尼亚\",\n" +
            "\t\t\"locale\": \"EE\",\n" +
            "\t\t\"code\": 372\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Ethiopia\",\n" +
            "\t\t\"zh\": \"埃塞俄比亚\",\n" +
            "\t\t\"locale\": \"ET\",\n" +
            "\t\t\"code\": 251\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Fiji\",\n" +
            "\t\t\"zh\": \"斐济\",\n" +
            "\t\t\"locale\": \"FJ\",\n" +
            "\t\t\"code\": 679\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Finland\",\n" +
            "\t\t\"zh\": \"芬兰\",\n" +
            "\t\t\"locale\": \"FI\",\n" +
            "\t\t\"code\": 358\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"France\",\n" +
            "\t\t\"zh\": \"法国\",\n" +
            "\t\t\"locale\": \"FR\",\n" +
            "\t\t\"code\": 33\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"FrenchGuiana\",\n" +
            "\t\t\"zh\": \"法属圭亚那\",\n" +
            "\t\t\"locale\": \"GF\",\n" +
            "\t\t\"code\": 594\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Gabon\",\n" +
            "\t\t\"zh\": \"加蓬\",\n" +
            "\t\t\"locale\": \"GA\",\n" +
            "\t\t\"code\": 241\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Gambia\",\n" +
            "\t\t\"zh\": \"冈比亚\",\n" +
            "\t\t\"locale\": \"GM\",\n" +
            "\t\t\"code\": 220\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Georgia\",\n" +
            "\t\t\"zh\": \"格鲁吉亚\",\n" +
            "\t\t\"locale\": \"GE\",\n" +
            "\t\t\"code\": 995\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Germany\",\n" +
            "\t\t\"zh\": \"德国\",\n" +
            "\t\t\"locale\": \"DE\",\n" +
            "\t\t\"code\": 49\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Ghana\",\n" +
            "\t\t\"zh\": \"加纳\",\n" +
            "\t\t\"locale\": \"GH\",\n" +
            "\t\t\"code\": 233\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Gibraltar\",\n" +
            "\t\t\"zh\": \"直布罗陀\",\n" +
            "\t\t\"locale\": \"GI\",\n" +
            "\t\t\"code\": 350\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Greece\",\n" +
            "\t\t\"zh\": \"希腊\",\n" +
            "\t\t\"locale\": \"GR\",\n" +
            "\t\t\"code\": 30\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Grenada\",\n" +
            "\t\t\"zh\": \"格林纳达\",\n" +
            "\t\t\"locale\": \"GD\",\n" +
            "\t\t\"code\": 1473\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Guam\",\n" +
            "\t\t\"zh\": \"关岛\",\n" +
            "\t\t\"locale\": \"GU\",\n" +
            "\t\t\"code\": 1671\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Guatemala\",\n" +
            "\t\t\"zh\": \"危地马拉\",\n" +
            "\t\t\"locale\": \"GT\",\n" +
            "\t\t\"code\": 502\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Guinea\",\n" +
            "\t\t\"zh\": \"几内亚\",\n" +
            "\t\t\"locale\": \"GN\",\n" +
            "\t\t\"code\": 224\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Guyana\",\n" +
            "\t\t\"zh\": \"圭亚那\",\n" +
            "\t\t\"locale\": \"GY\",\n" +
            "\t\t\"code\": 592\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Haiti\",\n" +
            "\t\t\"zh\": \"海地\",\n" +
            "\t\t\"locale\": \"HT\",\n" +
            "\t\t\"code\": 509\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Honduras\",\n" +
            "\t\t\"zh\": \"洪都拉斯\",\n" +
            "\t\t\"locale\": \"HN\",\n" +
            "\t\t\"code\": 504\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Hongkong, China\",\n" +
            "\t\t\"zh\": \"中国香港\",\n" +
            "\t\t\"locale\": \"HK\",\n" +
            "\t\t\"code\": 852\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Hungary\",\n" +
            "\t\t\"zh\": \"匈牙利\",\n" +
            "\t\t\"locale\": \"HU\",\n" +
            "\t\t\"code\": 36\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Iceland\",\n" +
            "\t\t\"zh\": \"冰岛\",\n" +
            "\t\t\"locale\": \"IS\",\n" +
            "\t\t\"code\": 354\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"India\",\n" +
            "\t\t\"zh\": \"印度\",\n" +
            "\t\t\"locale\": \"IN\",\n" +
            "\t\t\"code\": 91\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Indonesia\",\n" +
            "\t\t\"zh\": \"印度尼西亚\",\n" +
            "\t\t\"locale\": \"ID\",\n" +
            "\t\t\"code\": 62\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Iran\",\n" +
            "\t\t\"zh\": \"伊朗\",\n" +
            "\t\t\"locale\": \"IR\",\n" +
            "\t\t\"code\": 98\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Iraq\",\n" +
            "\t\t\"zh\": \"伊拉克\",\n" +
            "\t\t\"locale\": \"IQ\",\n" +
            "\t\t\"code\": 964\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Ireland\",\n" +
            "\t\t\"zh\": \"爱尔兰\",\n" +
            "\t\t\"locale\": \"IE\",\n" +
            "\t\t\"code\": 353\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Israel\",\n" +
            "\t\t\"zh\": \"以色列\",\n" +
            "\t\t\"locale\": \"IL\",\n" +
            "\t\t\"code\": 972\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Italy\",\n" +
            "\t\t\"zh\": \"意大利\",\n" +
            "\t\t\"locale\": \"IT\",\n" +
            "\t\t\"code\": 39\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"IvoryCoast\",\n" +
            "\t\t\"zh\": \"科特迪瓦\",\n" +
            "\t\t\"locale\": \"\",\n" +
            "\t\t\"code\": 225\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Jamaica\",\n" +
            "\t\t\"zh\": \"牙买加\",\n" +
            "\t\t\"locale\": \"JM\",\n" +
            "\t\t\"code\": 1876\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Japan\",\n" +
            "\t\t\"zh\": \"日本\",\n" +
            "\t\t\"locale\": \"JP\",\n" +
            "\t\t\"code\": 81\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Jordan\",\n" +
            "\t\t\"zh\": \"约旦\",\n" +
            "\t\t\"locale\": \"JO\",\n" +
            "\t\t\"code\": 962\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Kampuchea(Cambodia)\",\n" +
            "\t\t\"zh\": \"柬埔寨\",\n" +
            "\t\t\"locale\": \"KH\",\n" +
            "\t\t\"code\": 855\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Kazakstan\",\n" +
            "\t\t\"zh\": \"哈萨克斯坦\",\n" +
            "\t\t\"locale\": \"KZ\",\n" +
            "\t\t\"code\": 7\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Kenya\",\n" +
            "\t\t\"zh\": \"肯尼亚\",\n" +
            "\t\t\"locale\": \"KE\",\n" +
            "\t\t\"code\": 254\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Korea\",\n" +
            "\t\t\"zh\": \"韩国\",\n" +
            "\t\t\"locale\": \"KR\",\n" +
            "\t\t\"code\": 82\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Kuwait\",\n" +
            "\t\t\"zh\": \"科威特\",\n" +
            "\t\t\"locale\": \"KW\",\n" +
            "\t\t\"code\": 965\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Kyrgyzstan\",\n" +
            "\t\t\"zh\": \"吉尔吉斯坦\",\n" +
            "\t\t\"locale\": \"KG\",\n" +
            "\t\t\"code\": 996\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Laos\",\n" +
            "\t\t\"zh\": \"老挝\",\n" +
            "\t\t\"locale\": \"LA\",\n" +
            "\t\t\"code\": 856\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Latvia\",\n" +
            "\t\t\"zh\": \"拉脱维亚\",\n" +
            "\t\t\"locale\": \"LV\",\n" +
            "\t\t\"code\": 371\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Lebanon\",\n" +
            "\t\t\"zh\": \"黎巴嫩\",\n" +
            "\t\t\"locale\": \"LB\",\n" +
            "\t\t\"code\": 961\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Lesotho\",\n" +
            "\t\t\"zh\": \"莱索托\",\n" +
            "\t\t\"locale\": \"LS\",\n" +
            "\t\t\"code\": 266\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Liberia\",\n" +
            "\t\t\"zh\": \"利比里亚\",\n" +
            "\t\t\"locale\": \"LR\",\n" +
            "\t\t\"code\": 231\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Libya\",\n" +
            "\t\t\"zh\": \"利比亚\",\n" +
            "\t\t\"locale\": \"LY\",\n" +
            "\t\t\"code\": 218\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Liechtenstein\",\n" +
            "\t\t\"zh\": \"列支敦士登\",\n" +
            "\t\t\"locale\": \"LI\",\n" +
            "\t\t\"code\": 423\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Lithuania\",\n" +
            "\t\t\"zh\": \"立陶宛\",\n" +
            "\t\t\"locale\": \"LT\",\n" +
            "\t\t\"code\": 370\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Luxembourg\",\n" +
            "\t\t\"zh\": \"卢森堡\",\n" +
            "\t\t\"locale\": \"LU\",\n" +
            "\t\t\"code\": 352\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Macao, China\",\n" +
            "\t\t\"zh\": \"中国澳门\",\n" +
            "\t\t\"locale\": \"MO\",\n" +
            "\t\t\"code\": 853\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Madagascar\",\n" +
            "\t\t\"zh\": \"马达加斯加\",\n" +
            "\t\t\"locale\": \"MG\",\n" +
            "\t\t\"code\": 261\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Malawi\",\n" +
            "\t\t\"zh\": \"马拉维\",\n" +
            "\t\t\"locale\": \"MW\",\n" +
            "\t\t\"code\": 265\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Malaysia\",\n" +
            "\t\t\"zh\": \"马来西亚\",\n" +
            "\t\t\"locale\": \"MY\",\n" +
            "\t\t\"code\": 60\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Maldives\",\n" +
            "\t\t\"zh\": \"马尔代夫\",\n" +
            "\t\t\"locale\": \"MV\",\n" +
            "\t\t\"code\": 960\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Mali\",\n" +
            "\t\t\"zh\": \"马里\",\n" +
            "\t\t\"locale\": \"ML\",\n" +
            "\t\t\"code\": 223\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Malta\",\n" +
            "\t\t\"zh\": \"马耳他\",\n" +
            "\t\t\"locale\": \"MT\",\n" +
            "\t\t\"code\": 356\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"MarianaIs\",\n" +
            "\t\t\"zh\": \"马里亚那群岛\",\n" +
            "\t\t\"locale\": \"\",\n" +
            "\t\t\"code\": 1670\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Martinique\",\n" +
            "\t\t\"zh\": \"马提尼克\",\n" +
            "\t\t\"locale\": \"\",\n" +
            "\t\t\"code\": 596\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Mauritius\",\n" +
            "\t\t\"zh\": \"毛里求斯\",\n" +
            "\t\t\"locale\": \"MU\",\n" +
            "\t\t\"code\": 230\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Mexico\",\n" +
            "\t\t\"zh\": \"墨西哥\",\n" +
            "\t\t\"locale\": \"MX\",\n" +
            "\t\t\"code\": 52\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Moldova,Republicof\",\n" +
            "\t\t\"zh\": \"摩尔多瓦\",\n" +
            "\t\t\"locale\": \"MD\",\n" +
            "\t\t\"code\": 373\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Monaco\",\n" +
            "\t\t\"zh\": \"摩纳哥\",\n" +
            "\t\t\"locale\": \"MC\",\n" +
            "\t\t\"code\": 377\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Mongolia\",\n" +
            "\t\t\"zh\": \"蒙古\",\n" +
            "\t\t\"locale\": \"MN\",\n" +
            "\t\t\"code\": 976\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"MontserratIs\",\n" +
            "\t\t\"zh\": \"蒙特塞拉特岛\",\n" +
            "\t\t\"locale\": \"MS\",\n" +
            "\t\t\"code\": 1664\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Morocco\",\n" +
            "\t\t\"zh\": \"摩洛哥\",\n" +
            "\t\t\"locale\": \"MA\",\n" +
            "\t\t\"code\": 212\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Mozambique\",\n" +
            "\t\t\"zh\": \"莫桑比克\",\n" +
            "\t\t\"locale\": \"MZ\",\n" +
            "\t\t\"code\": 258\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Namibia\",\n" +
            "\t\t\"zh\": \"纳米比亚\",\n" +
            "\t\t\"locale\": \"NA\",\n" +
            "\t\t\"code\": 264\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Nauru\",\n" +
            "\t\t\"zh\": \"瑙鲁\",\n" +
            "\t\t\"locale\": \"NR\",\n" +
            "\t\t\"code\": 674\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Nepal\",\n" +
            "\t\t\"zh\": \"尼泊尔\",\n" +
            "\t\t\"locale\": \"NP\",\n" +
            "\t\t\"code\": 977\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"NetheriandsAntilles\",\n" +
            "\t\t\"zh\": \"荷属安的列斯\",\n" +
            "\t\t\"locale\": \"\",\n" +
            "\t\t\"code\": 599\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Netherlands\",\n" +
            "\t\t\"zh\": \"荷兰\",\n" +
            "\t\t\"locale\": \"NL\",\n" +
            "\t\t\"code\": 31\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"NewZealand\",\n" +
            "\t\t\"zh\": \"新西兰\",\n" +
            "\t\t\"locale\": \"NZ\",\n" +
            "\t\t\"code\": 64\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Nicaragua\",\n" +
            "\t\t\"zh\": \"尼加拉瓜\",\n" +
            "\t\t\"locale\": \"NI\",\n" +
            "\t\t\"code\": 505\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Niger\",\n" +
            "\t\t\"zh\": \"尼日尔\",\n" +
            "\t\t\"locale\": \"NE\",\n" +
            "\t\t\"code\": 227\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Nigeria\",\n" +
            "\t\t\"zh\": \"尼日利亚\",\n" +
            "\t\t\"locale\": \"NG\",\n" +
            "\t\t\"code\": 234\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"NorthKorea\",\n" +
            "\t\t\"zh\": \"朝鲜\",\n" +
            "\t\t\"locale\": \"KP\",\n" +
            "\t\t\"code\": 850\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Norway\",\n" +
            "\t\t\"zh\": \"挪威\",\n" +
            "\t\t\"locale\": \"NO\",\n" +
            "\t\t\"code\": 47\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Oman\",\n" +
            "\t\t\"zh\": \"阿曼\",\n" +
            "\t\t\"locale\": \"OM\",\n" +
            "\t\t\"code\": 968\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Pakistan\",\n" +
            "\t\t\"zh\": \"巴基斯坦\",\n" +
            "\t\t\"locale\": \"PK\",\n" +
            "\t\t\"code\": 92\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Panama\",\n" +
            "\t\t\"zh\": \"巴拿马\",\n" +
            "\t\t\"locale\": \"PA\",\n" +
            "\t\t\"code\": 507\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"PapuaNewCuinea\",\n" +
            "\t\t\"zh\": \"巴布亚新几内亚\",\n" +
            "\t\t\"locale\": \"PG\",\n" +
            "\t\t\"code\": 675\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Paraguay\",\n" +
            "\t\t\"zh\": \"巴拉圭\",\n" +
            "\t\t\"locale\": \"PY\",\n" +
            "\t\t\"code\": 595\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Peru\",\n" +
            "\t\t\"zh\": \"秘鲁\",\n" +
            "\t\t\"locale\": \"PE\",\n" +
            "\t\t\"code\": 51\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Philippines\",\n" +
            "\t\t\"zh\": \"菲律宾\",\n" +
            "\t\t\"locale\": \"PH\",\n" +
            "\t\t\"code\": 63\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Poland\",\n" +
            "\t\t\"zh\": \"波兰\",\n" +
            "\t\t\"locale\": \"PL\",\n" +
            "\t\t\"code\": 48\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"FrenchPolynesia\",\n" +
            "\t\t\"zh\": \"法属玻利尼西亚\",\n" +
            "\t\t\"locale\": \"PF\",\n" +
            "\t\t\"code\": 689\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Portugal\",\n" +
            "\t\t\"zh\": \"葡萄牙\",\n" +
            "\t\t\"locale\": \"PT\",\n" +
            "\t\t\"code\": 351\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"PuertoRico\",\n" +
            "\t\t\"zh\": \"波多黎各\",\n" +
            "\t\t\"locale\": \"PR\",\n" +
            "\t\t\"code\": 1787\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Qatar\",\n" +
            "\t\t\"zh\": \"卡塔尔\",\n" +
            "\t\t\"locale\": \"QA\",\n" +
            "\t\t\"code\": 974\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Reunion\",\n" +
            "\t\t\"zh\": \"留尼旺\",\n" +
            "\t\t\"locale\": \"\",\n" +
            "\t\t\"code\": 262\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Romania\",\n" +
            "\t\t\"zh\": \"罗马尼亚\",\n" +
            "\t\t\"locale\": \"RO\",\n" +
            "\t\t\"code\": 40\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Russia\",\n" +
            "\t\t\"zh\": \"俄罗斯\",\n" +
            "\t\t\"locale\": \"RU\",\n" +
            "\t\t\"code\": 7\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"SaintLueia\",\n" +
            "\t\t\"zh\": \"圣卢西亚\",\n" +
            "\t\t\"locale\": \"LC\",\n" +
            "\t\t\"code\": 1758\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"SaintVincent\",\n" +
            "\t\t\"zh\": \"圣文森特岛\",\n" +
            "\t\t\"locale\": \"VC\",\n" +
            "\t\t\"code\": 1784\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"SamoaEastern\",\n" +
            "\t\t\"zh\": \"东萨摩亚(美)\",\n" +
            "\t\t\"locale\": \"\",\n" +
            "\t\t\"code\": 1684\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"SamoaWestern\",\n" +
            "\t\t\"zh\": \"西萨摩亚\",\n" +
            "\t\t\"locale\": \"\",\n" +
            "\t\t\"code\": 685\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"SanMarino\",\n" +
            "\t\t\"zh\": \"圣马力诺\",\n" +
            "\t\t\"locale\": \"SM\",\n" +
            "\t\t\"code\": 378\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"SaoTomeandPrincipe\",\n" +
            "\t\t\"zh\": \"圣多美和普林西比\",\n" +
            "\t\t\"locale\": \"ST\",\n" +
            "\t\t\"code\": 239\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"SaudiArabia\",\n" +
            "\t\t\"zh\": \"沙特阿拉伯\",\n" +
            "\t\t\"locale\": \"SA\",\n" +
            "\t\t\"code\": 966\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Senegal\",\n" +
            "\t\t\"zh\": \"塞内加尔\",\n" +
            "\t\t\"locale\": \"SN\",\n" +
            "\t\t\"code\": 221\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Seychelles\",\n" +
            "\t\t\"zh\": \"塞舌尔\",\n" +
            "\t\t\"locale\": \"SC\",\n" +
            "\t\t\"code\": 248\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"SierraLeone\",\n" +
            "\t\t\"zh\": \"塞拉利昂\",\n" +
            "\t\t\"locale\": \"SL\",\n" +
            "\t\t\"code\": 232\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Singapore\",\n" +
            "\t\t\"zh\": \"新加坡\",\n" +
            "\t\t\"locale\": \"SG\",\n" +
            "\t\t\"code\": 65\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Slovakia\",\n" +
            "\t\t\"zh\": \"斯洛伐克\",\n" +
            "\t\t\"locale\": \"SK\",\n" +
            "\t\t\"code\": 421\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Slovenia\",\n" +
            "\t\t\"zh\": \"斯洛文尼亚\",\n" +
            "\t\t\"locale\": \"SI\",\n" +
            "\t\t\"code\": 386\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"SolomonIs\",\n" +
            "\t\t\"zh\": \"所罗门群岛\",\n" +
            "\t\t\"locale\": \"SB\",\n" +
            "\t\t\"code\": 677\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Somali\",\n" +
            "\t\t\"zh\": \"索马里\",\n" +
            "\t\t\"locale\": \"SO\",\n" +
            "\t\t\"code\": 252\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"SouthAfrica\",\n" +
            "\t\t\"zh\": \"南非\",\n" +
            "\t\t\"locale\": \"ZA\",\n" +
            "\t\t\"code\": 27\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Spain\",\n" +
            "\t\t\"zh\": \"西班牙\",\n" +
            "\t\t\"locale\": \"ES\",\n" +
            "\t\t\"code\": 34\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"SriLanka\",\n" +
            "\t\t\"zh\": \"斯里兰卡\",\n" +
            "\t\t\"locale\": \"LK\",\n" +
            "\t\t\"code\": 94\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"St.Lucia\",\n" +
            "\t\t\"zh\": \"圣卢西亚\",\n" +
            "\t\t\"locale\": \"LC\",\n" +
            "\t\t\"code\": 1758\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"St.Vincent\",\n" +
            "\t\t\"zh\": \"圣文森特\",\n" +
            "\t\t\"locale\": \"VC\",\n" +
            "\t\t\"code\": 1784\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Sudan\",\n" +
            "\t\t\"zh\": \"苏丹\",\n" +
            "\t\t\"locale\": \"SD\",\n" +
            "\t\t\"code\": 249\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Suriname\",\n" +
            "\t\t\"zh\": \"苏里南\",\n" +
            "\t\t\"locale\": \"SR\",\n" +
            "\t\t\"code\": 597\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Swaziland\",\n" +
            "\t\t\"zh\": \"斯威士兰\",\n" +
            "\t\t\"locale\": \"SZ\",\n" +
            "\t\t\"code\": 268\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Sweden\",\n" +
            "\t\t\"zh\": \"瑞典\",\n" +
            "\t\t\"locale\": \"SE\",\n" +
            "\t\t\"code\": 46\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Switzerland\",\n" +
            "\t\t\"zh\": \"瑞士\",\n" +
            "\t\t\"locale\": \"CH\",\n" +
            "\t\t\"code\": 41\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Syria\",\n" +
            "\t\t\"zh\": \"叙利亚\",\n" +
            "\t\t\"locale\": \"SY\",\n" +
            "\t\t\"code\": 963\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Taiwan, China\",\n" +
            "\t\t\"zh\": \"中国台湾省\",\n" +
            "\t\t\"locale\": \"TW\",\n" +
            "\t\t\"code\": 886\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Tajikstan\",\n" +
            "\t\t\"zh\": \"塔吉克斯坦\",\n" +
            "\t\t\"locale\": \"TJ\",\n" +
            "\t\t\"code\": 992\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Tanzania\",\n" +
            "\t\t\"zh\": \"坦桑尼亚\",\n" +
            "\t\t\"locale\": \"TZ\",\n" +
            "\t\t\"code\": 255\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Thailand\",\n" +
            "\t\t\"zh\": \"泰国\",\n" +
            "\t\t\"locale\": \"TH\",\n" +
            "\t\t\"code\": 66\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Togo\",\n" +
            "\t\t\"zh\": \"多哥\",\n" +
            "\t\t\"locale\": \"TG\",\n" +
            "\t\t\"code\": 228\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Tonga\",\n" +
            "\t\t\"zh\": \"汤加\",\n" +
            "\t\t\"locale\": \"TO\",\n" +
            "\t\t\"code\": 676\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"TrinidadandTobago\",\n" +
            "\t\t\"zh\": \"特立尼达和多巴哥\",\n" +
            "\t\t\"locale\": \"TT\",\n" +
            "\t\t\"code\": 1868\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Tunisia\",\n" +
            "\t\t\"zh\": \"突尼斯\",\n" +
            "\t\t\"locale\": \"TN\",\n" +
            "\t\t\"code\": 216\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Turkey\",\n" +
            "\t\t\"zh\": \"土耳其\",\n" +
            "\t\t\"locale\": \"TR\",\n" +
            "\t\t\"code\": 90\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Turkmenistan\",\n" +
            "\t\t\"zh\": \"土库曼斯坦\",\n" +
            "\t\t\"locale\": \"TM\",\n" +
            "\t\t\"code\": 993\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Uganda\",\n" +
            "\t\t\"zh\": \"乌干达\",\n" +
            "\t\t\"locale\": \"UG\",\n" +
            "\t\t\"code\": 256\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Ukraine\",\n" +
            "\t\t\"zh\": \"乌克兰\",\n" +
            "\t\t\"locale\": \"UA\",\n" +
            "\t\t\"code\": 380\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"UnitedArabEmirates\",\n" +
            "\t\t\"zh\": \"阿拉伯联合酋长国\",\n" +
            "\t\t\"locale\": \"AE\",\n" +
            "\t\t\"code\": 971\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"UnitedKiongdom\",\n" +
            "\t\t\"zh\": \"英国\",\n" +
            "\t\t\"locale\": \"GB\",\n" +
            "\t\t\"code\": 44\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"UnitedStatesofAmerica\",\n" +
            "\t\t\"zh\": \"美国\",\n" +
            "\t\t\"locale\": \"US\",\n" +
            "\t\t\"code\": 1\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Uruguay\",\n" +
            "\t\t\"zh\": \"乌拉圭\",\n" +
            "\t\t\"locale\": \"UY\",\n" +
            "\t\t\"code\": 598\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Uzbekistan\",\n" +
            "\t\t\"zh\": \"乌兹别克斯坦\",\n" +
            "\t\t\"locale\": \"UZ\",\n" +
            "\t\t\"code\": 998\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Venezuela\",\n" +
            "\t\t\"zh\": \"委内瑞拉\",\n" +
            "\t\t\"locale\": \"VE\",\n" +
            "\t\t\"code\": 58\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Vietnam\",\n" +
            "\t\t\"zh\": \"越南\",\n" +
            "\t\t\"locale\": \"VN\",\n" +
            "\t\t\"code\": 84\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Yemen\",\n" +
            "\t\t\"zh\": \"也门\",\n" +
            "\t\t\"locale\": \"YE\",\n" +
            "\t\t\"code\": 967\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Yugoslavia\",\n" +
            "\t\t\"zh\": \"南斯拉夫\",\n" +
            "\t\t\"locale\": \"YU\",\n" +
            "\t\t\"code\": 381\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Zimbabwe\",\n" +
            "\t\t\"zh\": \"津巴布韦\",\n" +
            "\t\t\"locale\": \"ZW\",\n" +
            "\t\t\"code\": 263\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Zaire\",\n" +
            "\t\t\"zh\": \"扎伊尔\",\n" +
            "\t\t\"locale\": \"ZR\",\n" +
            "\t\t\"code\": 243\n" +
            "\t}, {\n" +
            "\t\t\"en\": \"Zambia\",\n" +
            "\t\t\"zh\": \"赞比亚\",\n" +
            "\t\t\"locale\": \"ZM\",\n" +
            "\t\t\"code\": 260\n" +
            "\t}]\n" +
            "}";

    /**
     * Log tag taken from the class's simple name, so it reads "CountryCode". It is an instance
     * field, so each object carries its own copy; in practice only the singleton exists.
     */
    private final String TAG = CountryCode.class.getSimpleName();
    /**
     * Parsed entries in the same order as the JSON array. Its initializer runs before the
     * constructor body, like countryJsonStr, so the add calls below always find a list. The field
     * is public and is also returned by getCountryCodeBeanList without copying. Any edit a caller
     * makes is therefore seen by every other user of the singleton and by getEnName.
     */
    public List<CountryCodeBean> countryCodeBeanList = new ArrayList<>();


    /**
     * Parses countryJsonStr once and appends one CountryCodeBean per array element. It is private,
     * so only code inside the class, here getInstance, can build instances. JSON errors are caught
     * inside, so a bad table still produces an object, possibly with an empty or shorter list,
     * rather than throwing to the caller.
     */
    private CountryCode() {
        try {
            // Parses the whole literal into a tree. A syntax error throws JSONException before any
            // entry is added, and the catch below then leaves countryCodeBeanList empty.
            JSONObject jsonObject = new JSONObject(countryJsonStr);
            // Throws JSONException if the top-level object has no "countryList" key or that value
            // is not an array. In that case too the list stays empty.
            JSONArray jsonArray = jsonObject.getJSONArray("countryList");

            // Index-based walk in array order, so countryCodeBeanList.get(i) corresponds to array
            // element i. For example, index 0 is Angola and the last index is Zambia. The list is
            // therefore not sorted alphabetically, since Zimbabwe and Zaire come before Zambia.
            for (int i = 0; i < jsonArray.length(); ++i) {
                // A fresh bean for each element, so no two list entries share an object. Because
                // CountryCodeBean is an inner class, each bean is implicitly bound to this
                // CountryCode instance.
                CountryCodeBean countryCodeBean = new CountryCodeBean();

                // get returns Object, and the cast requires every array element to be a JSON
                // object. A non-object element would raise ClassCastException. That is not a
                // JSONException, so it would escape the catch and the constructor, and getInstance
                // would then propagate it without assigning countryCode.
                JSONObject js = (JSONObject) jsonArray.get(i);

                // getString throws JSONException when a key is missing. A failure on any of these
                // four reads skips the rest of the loop. Beans added for earlier elements stay in
                // the list, so a failure partway through gives a shorter list, not an empty one.
                countryCodeBean.en = js.getString("en");
                countryCodeBean.zh = js.getString("zh");
                // Entries whose "locale" is the empty string, such as Ascension, CaymanIs. and
                // Reunion, get "" here, not null. Code that looks entries up by locale has to
                // treat "" as "no locale". It also cannot assume a locale selects one entry, since
                // LC and VC each appear twice.
                countryCodeBean.locale = js.getString("locale");
                // getInt turns the JSON number into an int. Anguilla becomes 1264 and Canada
                // becomes 1. The int carries no plus sign and no leading zeros, so any display
                // prefix such as "+" must be added by the caller.
                countryCodeBean.code = js.getInt("code");

                // Reached only after all four fields are read without error, so the list never
                // holds a partly filled bean produced by this loop.
                countryCodeBeanList.add(countryCodeBean);
            }
            // Debug log of how many entries were parsed. The empty-string concatenation converts
            // the int to a String, which is the message type Log.d takes. The line sits inside the
            // try after the loop, so it is logged only when the whole array parsed without error.
            Log.d(TAG, countryCodeBeanList.size() + "");

        } catch (JSONException e) {
            // Prints the stack trace and swallows the error, so the constructor returns normally.
            // getInstance then stores this instance even if its list is empty or partial. Because
            // countryCode is no longer null, no later getInstance call retries the parse.
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared instance, creating and parsing the table on the first call. Every later
     * call returns that same object, so all callers share one countryCodeBeanList.
     */
    public static CountryCode getInstance() {

        // Locks on the class object on every call, not just the first. The null check and the
        // assignment then happen under one lock. Two threads making the first call at the same
        // time cannot both see null and each build and parse their own table.
        synchronized (CountryCode.class) {
            // True only on the first call, or if some other code has set the public field back to
            // null. That is the only point where the JSON parse runs, so its cost falls on
            // whichever call comes first.
            if (countryCode == null) {
                countryCode = new CountryCode();
            }
        }

        // Returns the instance that this call found or created inside the block. Because the
        // constructor catches JSON errors, a malformed table still yields an instance here; only a
        // non-JSON exception from the constructor stops this line from being reached.
        return countryCode;
    }

    /**
     * Maps a Chinese name to the English name of the first list entry whose zh is exactly equal.
     * It scans countryCodeBeanList from index 0 and returns at the first match. If nothing
     * matches, it returns the empty string. For example, "中国" gives "China". "圣卢西亚" gives
     * "SaintLueia", never "St.Lucia", because SaintLueia comes earlier in the list with the same
     * zh.
     */
    public String getEnName(String zh) {
        // Linear scan over the live list, so the result depends on the list's current order.
        // Entries a caller has appended through getCountryCodeBeanList are searched only after the
        // built-in ones.
        for (CountryCodeBean country : countryCodeBeanList) {
            // equals is called on the stored zh with the argument as the parameter, so a null
            // argument simply never matches and the method returns "". The comparison is exact,
            // not a prefix test. "中国" does not match "中国香港", and "中国香港" matches only the Hong Kong
            // entry.
            if (country.zh.equals(zh)) {
                return country.en;
            }
        }
        // The empty string means no entry matched. Every "en" value in the embedded table is
        // non-empty, so with the built-in data "" cannot be confused with a real English name.
        return "";
    }


    /**
     * Returns the same list object the singleton holds, not a copy. Adding, removing or reordering
     * entries through it changes what getEnName finds and what every other caller sees. For
     * example, removing the SaintLueia entry would make getEnName("圣卢西亚") return "St.Lucia".
     */
    public List<CountryCodeBean> getCountryCodeBeanList() {
        return countryCodeBeanList;
    }

    /**
     * Mutable record for one country, with public fields and no validation. It is an inner,
     * non-static class, so each bean holds a reference to the CountryCode that created it. Code
     * outside this class needs an existing instance to make one, written as instance.new
     * CountryCodeBean(). The constructor here fills its fields directly after creation.
     */
    public class CountryCodeBean {
        /**
         * English name exactly as written in the table, without spaces in many cases (for example
         * "CostaRica"). getEnName returns this value.
         */
        public String en;
        /**
         * Chinese name, the key that getEnName matches on. It is not unique in the table: "圣卢西亚"
         * appears for two entries, and the first one in list order wins.
         */
        public String zh;
        /**
         * Two-letter uppercase code taken from the table, or "" for entries that have none. It is
         * not unique: LC and VC each belong to two entries.
         */
        public String locale;
        /**
         * Dialing code without a plus sign, stored as a plain int. It is 0 on a bean until the
         * constructor assigns it. Several entries share a value, such as 7 for both Kazakstan and
         * Russia, or 1784 for both SaintVincent and St.Vincent. A lookup by code therefore cannot
         * pick out a single country.
         */
        public int code;
    }


}
