/*
 * Holds the app-wide keys, type codes and storage paths as interface fields, so each is implicitly
 * public, static and final. Fields set from literals or other constants are compile-time constants
 * and get copied into the code that reads them. The cache paths are not, because they depend on a
 * runtime call. Within each int group the values are distinct, so callers can tell them apart by
 * comparing numbers.
 */
package com.dralebex.common;

import android.os.Environment;

public interface Constants {
    String ISLOGIN = "isLogin";
    String STATUS = "status";
    /**
     * Content_id below has the same value, so the two names work interchangeably as keys.
     */
    String ID = "id";

    String CircleNtf = "RJ:CircleNtf";
    String ContactNtf = "RJ:ContactNtf";
    String NewsNtf = "RJ:NewsNtf";
    String GrpNtf = "RJ:GrpNtf";
    String SupNtf = "RJ:SupNtf";
    String RedMsg = "RJ:RedMsg";
    String CardMsg = "RJ:CardMsg";
    String TradeMsg = "RJ:TradeMsg";
    String LBSMsg = "RJ:LBSMsg";
    String SightMsg = "RJ:SightMsg";
    String URL = "url";

    /**
     * The ISSUE_ codes 0 to 4 reuse numbers that also appear in TxtMsg through FileMsg and in the
     * MESSAGE_TYPE_ codes, so a value only has meaning together with the group it came from.
     */
    int ISSUE_VOICE = 0;
    int ISSUE_PIC = 1;
    int ISSUE_VIDEO = 2;
    int ISSUE_FILE = 3;
    int ISSUE_TXT = 4;
    /**
     * ISSUE_SUPPLY and ISSUE_BUYING sit at 56 and 57, between MESS_EXPANSION_TRANSFER (55) and
     * MESS_REWARD (58), so the values 50 to 61 here never collide.
     */
    int ISSUE_SUPPLY = 56;
    int ISSUE_BUYING = 57;

    String PHONE_NUMBER = "phone_number";

    String GROUP = "GROUP";
    String TITLE = "TITLE";
    String DATA = "DATA";

    /**
     * 聊天消息
     */

    String SSS = "SSS";

    String Content_text = "text";
    String Content_lengthOfTime = "lengthOfTime";
    String Content_Image = "imageURL";
    String Content_name = "name";
    String Content_LNG = "lng";
    String Content_LAT = "lat";
    String Content_time = "time";
    String Content_id = "id";
    String Content_File = "file";

    String red_id = "redId";
    String red_nums = "redNums";
    String red_money = "redMoney";
    String isOpenNoticeHint = "isOpenNoticeHint";

    String CHAT_ID = "CHAT_ID";

    String RedEnd="RJ:InfoNtf";


    String GrpReward="RJ:GrpReward";
    String TransMoney = "money";
    String TransNums = "TransNums";
    String TransId = "TransId";
    String BACKGROUD="bakgroud";
    //文本类型
    int TxtMsg = 1;
    //图片类型
    int ImgMsg = 2;
    //声音类型
    int VcMsg = 3;
    //文件
    int FileMsg = 4;

    /**
     * A format pattern: String.format(DATABASE_NAME, "42") gives "DB_42.db", one file name per
     * value passed in.
     */
    String DATABASE_NAME = "DB_%s.db";
    int MESS_SEND = 2;
    int MESS_RECEIVER = 1;
    int MESS_SIZE = 20;
    int MESS_EXPANSION_IMAGE= 50;//相册
    int MESS_EXPANSION_VIDEO= 51;//视频
    int MESS_EXPANSION_ADDRESS= 52;//地址
    int MESS_EXPANSION_CAMERA= 53;//相机
    int MESS_EXPANSION_RED= 54;//红包
    int MESS_EXPANSION_TRANSFER= 55;//转账
    int MESS_REWARD= 58;//红包打赏

    int MESS_MEETING_VOICE= 60;//语音通话
    int MESS_MEETING_VIDEO= 61;//视频通话
    /**
     * viewType
     */

    int MESSAGE_TYPE_RECV_TXT = 0; // 接收到的是文字
    /**
     * View types pair up by content: received is the even value 2k and sent is 2k+1, e.g. text is
     * 0 and 1 and image is 2 and 3, so this pairing holds through 22 and 23.
     */
    int MESSAGE_TYPE_SENT_TXT = 1; // 发送出去的是文字

    int MESSAGE_TYPE_RECV_IMAGE = 2; // 接收到的是图片
    int MESSAGE_TYPE_SENT_IMAGE = 3; // 发送出去的是图片

    int MESSAGE_TYPE_RECV_LOCATION = 4; // 接收到的是位置
    int MESSAGE_TYPE_SENT_LOCATION = 5; // 发送出去的是位置

    int MESSAGE_TYPE_RECV_VOICE = 6; // 接收到的是语音
    int MESSAGE_TYPE_SENT_VOICE = 7; // 发送出去的是语音

    int MESSAGE_TYPE_RECV_VIDEO = 8; // 接收到的是视频
    int MESSAGE_TYPE_SENT_VIDEO = 9; // 发送出去的是视频

    int MESSAGE_TYPE_RECV_FILE = 10; // 接收到的是文件
    int MESSAGE_TYPE_SENT_FILE = 11; // 发送出去的是文件

    int MESSAGE_TYPE_RECV_RED = 12; // 接收到的是红包
    int MESSAGE_TYPE_SENT_RED = 13; // 发送出去的是红包

    int MESSAGE_TYPE_RECV_TRADE = 14; // 接收到的是交易
    int MESSAGE_TYPE_SENT_TRADE = 15; // 发送出去的是交易

    int MESSAGE_TYPE_RECV_CARDMSG = 16; // 接收到的是名片
    int MESSAGE_TYPE_SENT_CARDMSG = 17; // 发送出去的是名片

    int MESSAGE_TYPE_RECV_REWARD = 18; // 接收到的是打赏
    int MESSAGE_TYPE_SENT_REWARD = 19; // 发送出去的是打赏

    int MESSAGE_TYPE_RECV_RED_REWARD = 20; // 接收到的是红包打赏
    int MESSAGE_TYPE_SENT_RED_REWARD = 21; // 发送出去的是红包打赏

    int MESSAGE_TYPE_RECV_GQ = 22; // 接收到的是群公告
    int MESSAGE_TYPE_SENT_GQ = 23; // 发送出去的是群公告

    /**
     * 阅读权限设置
     */
    int LOOK_ALL = 1;
    int LOOK_PRICE = 2;
    int LOOK_PARTIALLY_VISIBLE = 3;
    int LOOK_NONE = 4;

    String SYSTEM = "SYSTEM";
    int SIZE = 15;

    String PRIVATE = "PRIVATE";
    /**
     * Same value as PRIVATE, so comparing a string against either constant gives the same answer.
     */
    String ROOM_PRIVATE = "PRIVATE";
    String ROOM_TYPE = "ROOM_TYPE";
    String POSITION = "position";
    String LOCATION_INFO = "location_info";

    /**
     * Evaluated once at run time, when the interface is first initialized, from the public
     * external storage root. Every path below appends to it, so changing it moves all of them.
     */
    String cachePath = Environment.getExternalStoragePublicDirectory("") + "/老干部缓存文件夹/";
    String cacheImagesPath = cachePath + "/images";
    String glideCacheImagesPath = cachePath + "/GlideImages";
    String cacheCompressPath = cachePath + "/imagesCompress";
    String cacheMapPath = cachePath + "/mapPath";
    String sounds_issue_Path = cachePath + "/sounds/issue/";
    String sounds_download_Path = cachePath + "/sounds/download/";
    String voicePath = cachePath + "/sounds/voices/";
    String cacheAPK = cachePath + "/apks/";

}
