/*
 * Runs hardware self-tests on the connected interface. Each test sends request frames through
 * VciOperatorHelp.sendRecvFrame or the LinkManager link, then judges fixed byte positions in the
 * replies. Two static buffers carry state between calls: GetDrvVoltage fills m_storeADV with three
 * drive readings, and SendCheckLineUpLoadCom fills m_storeUpLineErrNum with flags through
 * dealLineUpLoadRet. CheckLineUpLoad, CheckChNoCom and the CheckDrvVoltage methods only read those
 * buffers, so their answers reflect whichever fill ran last. The doIp methods parse their replies
 * into a DoIpResult. doIpGetInfo runs a timed, multi-step exchange and finishes with close13400.
 */
package com.welrorel.vcilink.vcimanager;

import com.welrorel.vcilink.common.LinkCommon;

import java.util.ArrayList;
import java.util.List;

public class VciOperatorSelfTest {
    private static final String TAG = "VciOperatorSelfTest";
    /**
     * Three raw bytes taken from the GetDrvVoltage reply: index 0 from byte 8, index 1 from byte
     * 7, index 2 from byte 6. The CheckDrvVoltage methods read them in tenths. dealLineUpLoadRet
     * and CheckLineUpLoad also use index 2 as a reference level.
     */
    static private byte[] m_storeADV = new byte[3];
    /**
     * Flags set to 1 by dealLineUpLoadRet. Indexes 1 to 15 mark single channels. 16 marks a whole
     * failed step or reply. 16+step (17 to 26) marks a step where all 13 readings were bad.
     * 26+step (27 to 34) marks a step whose status byte did not match.
     */
    static private byte[] m_storeUpLineErrNum = new byte[100];
    public static String[] LINE_UP_TEST_FAILED_RESULT={"Line0-up","Line1-up","Line0-down drive","Line1-down drive","Line0-down","Line1-down","Line0-up drive","Line1-up drive"};

    /**
     * Makes up to three 1.5 s round trips and returns true on the first reply longer than five
     * bytes whose byte 4 is 0xF0. A null, short or different reply just moves on to the next try,
     * and three misses give false.
     */
    public static boolean CheckCommunication() {//检测上下位机通信是否正常
        byte[] send = Hex.parse("");
        for (int i = 0; i < 3; i++) {
            byte[] recv = VciOperatorHelp.sendRecvFrame(send, 1500);
            VciLog.e("CheckCommunication", (recv == null ? "" : Hex.toString(recv)));
            // The length guard keeps the read of byte 4 inside the reply.
            if (recv != null && recv.length > 5) {
                if (recv[4] == (byte) 0xF0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The buffer is replaced with zeros before any exchange, so if every try fails all three
     * readings stay 0. dealLineUpLoadRet then treats every step as failed. All three tries run
     * without an early exit, and each reply of at least 10 bytes overwrites the buffer, so the
     * last good reply wins.
     */
    public static void GetDrvVoltage() {//获取线驱动电压

        m_storeADV=new byte[3];
        byte[] send = Hex.parse("");
        VciLog.e(TAG,"GetDrvVoltage send:"+Hex.toString(send));
        for (int i = 0; i < 3; i++) {
            byte[] recv = VciOperatorHelp.sendRecvFrame(send, 1500);
            VciLog.e(TAG,"GetDrvVoltage rec:"+ (recv == null ? "" : Hex.toString(recv)));
            // At least 10 bytes guarantees that bytes 6 to 8 exist.
            if (recv!=null && recv.length>=10){
                m_storeADV[0] = recv[8];//5V
                m_storeADV[1] = recv[7];//8V
                m_storeADV[2] = recv[6];//12V
            }
        }
    }
    /**
     * Refreshes the drive readings first, then makes up to three tries. Only a 107-byte reply
     * tagged 0xFC 0x06 in bytes 4 and 5 is evaluated; any other reply moves on to the next try. An
     * evaluated reply ends the method at once with either true or false, without retrying.
     */
    public static boolean CheckDA() {// 事故自动播报灯检测
        GetDrvVoltage();
        byte[] send = Hex.parse("");
        for (int i = 0; i < 3; i++) {
            byte[] recv = VciOperatorHelp.sendRecvFrame(send, 1500);
            VciLog.e(TAG,"CheckDA:"+ (recv == null ? "" : Hex.toString(recv)));
            if (recv!=null && recv.length==107 && recv[4]==(byte)0xFC && recv[5]==(byte)0x06){
                byte[] m_AccidentLamp = new byte[80];
                // The length is big-endian in bytes 2 and 3. For example, 0x00 0x52 gives 82,
                // which yields 80 readings; the k < 80 bound caps the count at 80 whatever the
                // length says.
                int len = (recv[2]&0xff)<<8 | (recv[3]&0xff) ;
                for (int j=0,k=0;j<len-2 && k <80;j++,k++){
                    m_AccidentLamp[k]=recv[j+6];
                    // Reading k must lie within 6 of k. At k = 5, a reading of 11 passes, while 12
                    // or -2 fails and ends the test with false. Readings are compared as signed
                    // bytes.
                    if (m_AccidentLamp[k]>k+6 || m_AccidentLamp[k]<k-6)
                        return false;
                }
                // Reached only when every reading passed.
                return true;
            }
        }
        return false;
    }

    /**
     * Flushes both directions of the link before sending, so stale bytes are not parsed as step
     * replies. It sends one request, then reads ten frames of up to 256 bytes with a 1 s timeout
     * each. Frame i is handed to dealLineUpLoadRet as step i+1, so steps run 1 to 10 in arrival
     * order.
     */
    public static void SendCheckLineUpLoadCom() {
        byte[] OSBD = Hex.parse("");
        LinkManager.get().getLink().cleanOutput();//清除发送缓存
        LinkManager.get().getLink().cleanInput();//清除接收缓存
        LinkManager.get().getLink().send(OSBD);

        VciLog.e(TAG, "SendCheckLineUpLoadCom send: "+ Hex.toString(OSBD)+""+Hex.toString(m_storeADV));
        // Clears all flags so results from an earlier run do not carry over. m_storeADV is not
        // refreshed here, so GetDrvVoltage (or CheckDA) must have succeeded beforehand. Otherwise
        // every step sees a zero reference and returns 16.
        m_storeUpLineErrNum = new byte[100];
        for (int i = 0; i < 10; i++) {
            byte[] recv = new byte[256];
            int ret = LinkManager.get().getLink().recvFrame(recv, recv.length, 1000);
            VciLog.e(TAG, "SendCheckLineUpLoadCom rec:"+Hex.toString(recv, 0, ret));
            // The return value is dropped; results survive only as flags in m_storeUpLineErrNum.
            dealLineUpLoadRet(i+1, recv, ret);
        }
    }

    /**
     * Scans flags 16 to 34 and decides on the first one that is set. It returns that index only
     * when the unsigned reference reading m_storeADV[2] is 91 to 139 or above 200; any other
     * reading returns 0. For example, flag 19 with reading 120 returns 19, but with reading 150
     * returns 0. Channel flags 0 to 15 are not examined.
     */
    public static int CheckLineUpLoad()
    {
        //1-8 是两个通道的单独测试；9 10是水泵和绿灯的测试
        VciLog.e(TAG, "CheckLineUpLoad m_storeUpLineErrNum:"+ Hex.toString(m_storeUpLineErrNum));
        VciLog.e(TAG, "CheckLineUpLoad m_storeADV:"+ Hex.toString(m_storeADV));
        for (int i=16;i<35;i++) {
            if (1==m_storeUpLineErrNum[i]) {
                if ((m_storeADV[2]&0xff)>90 && (m_storeADV[2]&0xff)<140 || (m_storeADV[2]&0xff)>200) {
                    return i;
                }else {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Makes one 1 s exchange. It returns 0 when the reply is exactly 8 bytes and byte 6, read as a
     * signed value, is between 21 and 33. Every other outcome, including no reply, keeps the
     * starting value 2.
     */
    public static int TestCAN(){
        int ret=2;
        //Ok			：0
        //CAN通道错误	： 2

        byte[] send = Hex.parse("");
        // Hex.GenCRC receives the request and its full length before it is sent.
        Hex.GenCRC(send, send.length);
        byte[] recv = VciOperatorHelp.sendRecvFrame(send, 1000);
        VciLog.e(TAG, "TestCAN checkCmd2:" + (recv == null ? "" : Hex.toString(recv)));
        if (recv != null && recv.length == 8) {
            if (recv[6] <= 33&& recv[6] >= 21) {
                ret=0;
            }
        }
        return ret;
    }

    /**
     * Scales the raw byte by 0.1, so a raw 50 gives 5.0.
     */
    public static float CheckDrvVoltage5V()
    {
        float ret=m_storeADV[0];// 0.1
        ret = ret * 0.1f;
        return ret;
    }
    public static float CheckDrvVoltage8V()
    {
        // Same scaling for index 1, so a raw 80 gives 8.0.
        float ret=m_storeADV[1];// 0.1
        ret = ret * 0.1f;
        return ret;
    }
    public static float CheckDrvVoltage12V()
    {
        // Masking with 0xff keeps raw values above 127 positive, so a raw 130 gives 13.0.
        float ret=m_storeADV[2]&0xff;// 0.1
        ret = ret * 0.1f;
        return ret;
    }


    /**
     * Returns 16 when the whole-step flag is set. Otherwise it returns the lowest flagged channel
     * from 0 to 15, or 0 when none is flagged. dealLineUpLoadRet never flags channel 0, so a
     * result of 0 means no channel fault.
     */
    public static int  CheckChNoCom()//检测各通道线是否接触不良
        {
            int ret=0;
            if (1==m_storeUpLineErrNum[16]) {//如果全部通道都接触不良则返回全部不通
                ret=16;
            }else{
                for (int i=0;i<16;i++) {
                    if (1==m_storeUpLineErrNum[i]) {
                        ret = i;
                        break;
                    }
                }
            }
            return ret;
        }

    /**
     * Up to three tries, but the loop stops at the first non-null reply; only null replies are
     * retried, and three of them leave 1. A 13-byte reply yields two samples, each divided by 24.
     * Both must fall in 1.8 to 4.2, which means sample values 44 to 100, or the result is 2. Any
     * other length gives 5.
     */
    public static int  CheckOutputPulse()//检测MCU输出脉冲
    {
        int ret=0;
        //ok 		 :0
        //IO复位		：1
        //I/O处于输入状态 ：2			(处于默认状态)
        //执行命令错误 ：5

        byte[] send = Hex.parse("");
        Hex.GenCRC(send, send.length);
        for (int i = 0; i < 3; i++) {
            byte[] recv = VciOperatorHelp.sendRecvFrame(send, 1500);
            VciLog.e(TAG, "CheckOutputPulse:" + (recv == null ? "" : Hex.toString(recv)));
            if (recv != null){
                if (recv.length == 13) {
                    // Sample2 takes byte 7 as its high part and byte 8 as its low part; Sample1 is
                    // built the same way from bytes 10 and 11. For example, 0x00 0x48 gives 72,
                    // and 72 / 24 = 3.0, which passes.
                    int Sample2=recv[7]<<8 | recv[8];
                    int Sample1=recv[10]<<8 | recv[11];
                    double Vh=Sample1/24.0;
                    // The high sample is checked first; the low sample is checked only when the
                    // high one is in range.
                    if (Vh<1.8 || Vh>4.2) {
                        ret=2;
                    }else {
                        double Vl = Sample2 / 24.0;
                        if (Vl < 1.8 || Vl > 4.2)
                            ret = 2;
                    }
                }else
                    ret=5;
                break;
            }else
                ret=1;
        }
        return ret;
    }

    /**
     * Each of up to three tries sends a first frame and ignores its reply. It then sends a second
     * frame and compares that reply with the sent array through Hex.compare with a count of 18. It
     * returns true on the first match and false after three misses.
     */
    public static boolean checkCanTransceiver(){
        for (int i = 0; i < 3; i++) {
            byte[] send = new byte[]{};
            VciOperatorHelp.sendRecvFrame(send,1500);

            send = new byte[]{};
            byte[] recv = VciOperatorHelp.sendRecvFrame(send, 1500);
            boolean ok = Hex.compare(send, recv, 18);
            if(ok) return true;
        }
        return false;

    }


 /**
  * Judges one reply for step i. A reply that is null, not exactly 22 bytes, not tagged 0xFC 0x07,
  * or received while the reference reading is 0 sets flag 16 and returns 16. Otherwise the 13
  * readings in bytes 8 to 20 are checked against a step-specific range. If all 13 are bad, it
  * flags 16+i and returns 16+i. If only some are bad, it flags those channels and returns their
  * count, 1 to 12. If none is bad, it returns 0.
  */
 private static int dealLineUpLoadRet(int i,byte [] recv,int len) {
            //0 : 线连接都正常
            //16：所有线都接触不良
            //17：上拉13个以上
            //18：脱落13个以上
            //19：0-up drive大13个以上
            //20：1-up drive大13个以上
            //21：0-down drive大13个以上
            //22：1-down drive大13个以上
            //23：0-down小13个以上
            //24：1-down小13个以上
            //25：水泵大13个以上
            //26：绿灯大13个以上

            //27：上拉接触不良
            //28：脱落接触不良
            //29：0-up drive接触不良
            //30：1-up drive接触不良
            //31：0-down drive接触不良
            //32：1-down drive接触不良
            //33：0-down接触不良
            //34：1-down接触不良

            int count = 0;
            // len is the byte count reported by recvFrame, not the buffer size, which is always
            // 256 here.
            if (recv==null || len != 22) {
                m_storeUpLineErrNum[16] = (byte) 1;
                return 16;
            }
            if (recv[4] == (byte) 0xFC && recv[5] == 0x07) {
                // A zero reference means GetDrvVoltage got no reply, so nothing can be judged and
                // the step counts as a total failure.
                if (m_storeADV[2]==0) {
                    m_storeUpLineErrNum[16] = (byte) 1;
                    return 16;
                }
                switch (i) {
                    case 1://*上拉*//
                    {
                        // Steps 1, 2, 7 and 8 expect status byte 7 to be 0. Steps 3 to 6 expect 1.
                        if (recv[7] == 0) {
                            // Readings map to channels 1, 2, 3, 6, 7, ..., 15. After channel 3, j
                            // jumps to 5 and is then incremented to 6. Tracing it: bytes 8, 9 and
                            // 10 go to channels 1, 2 and 3, byte 11 to channel 6, and byte 20 to
                            // channel 15.
                            int j = 1;
                            int[] num = new int[16];
                            for (int k = 8; k < 21; k++) {
                                byte data = recv[k];
                                // For steps 1, 2, 7 and 8, any reading of 8 or more counts as a
                                // fault.
                                if (data >= 8) {
                                    num[j] = 1;
                                    count++;
                                }
                                if (3 == j) {//跳过4、5号通道
                                    j = 5;
                                }
                                j++;
                            }
                            // All 13 readings bad is reported as a step failure rather than as 13
                            // channel faults.
                            if (13 == count) {
                                m_storeUpLineErrNum[16 + i] = (byte) 1;
                                return 16 + i;
                            } else {
                                // The partial count is at most 12, so it can never be mistaken for
                                // a code of 16 or above.
                                if (count > 0) {
                                    for (int n=0;n<16;n++) {
                                        if (1==num[n]) {
                                            m_storeUpLineErrNum[n] = (byte) 1;
                                        }
                                    }
                                    return count;
                                } else
                                    return 0;
                            }
                        } else {//无效命令
                            // A status mismatch is reported as 26+i; for example, step 1 gives 27.
                            m_storeUpLineErrNum[26 + i] = (byte) 1;
                            return 26 + i;
                        }
                    }

                    case 2://* 脱落*//
                    {
                        // Same check as step 1; it reports 18 when all readings are bad and 28 on
                        // a status mismatch.
                        if (recv[7] == 0) {
                            int j = 1;
                            int[] num = new int[16];
                            for (int k = 8; k < 21; k++) {
                                byte data = recv[k];
                                if (data >= 8) {
                                    num[j] = 1;
                                    count++;
                                }
                                if (3 == j) {//跳过4、5号通道
                                    j = 5;
                                }
                                j++;
                            }
                            if (13 == count) {
                                m_storeUpLineErrNum[16 + i] = (byte) 1;
                                return 16 + i;
                            } else {
                                if (count > 0) {
                                    for (int n=0;n<16;n++) {
                                        if (1==num[n]) {
                                            m_storeUpLineErrNum[n] = (byte) 1;
                                        }
                                    }
                                    return count;
                                } else
                                    return 0;
                            }
                        } else {//无效命令
                            m_storeUpLineErrNum[26 + i] = (byte) 1;
                            return 26 + i;
                        }
                    }
                    case 3: //*0-up drive*//
                    {
                        // Steps 3 to 6 require status 1 and use a window around the reference
                        // reading.
                        if (1==recv[7]) {
                            int j = 1;
                            int[] num = new int[16];
                            for (int k = 8; k < 21; k++) {
                                byte data = recv[k];
                                // A reading passes when it is between reference minus 25 and
                                // reference plus 15. With a reference of 120, readings 95 to 135
                                // pass and the rest are counted.
                                if (data >= m_storeADV[2] - 25 && data <= m_storeADV[2] + 15) {
                                } else {
                                    count++;
                                    num[j] = 1;
                                }
                                if (3 == j) {//跳过4、5号通道
                                    j = 5;
                                }
                                j++;
                            }
                            if (13 == count) {
                                m_storeUpLineErrNum[16 + i] = (byte) 1;
                                return 16 + i;
                            } else {
                                if (count > 0) {
                                    for (int n=0;n<16;n++) {
                                        if (1==num[n]) {
                                            m_storeUpLineErrNum[n] = (byte) 1;
                                        }
                                    }
                                    return count;
                                } else
                                    return 0;
                            }
                        } else {//无效命令
                            m_storeUpLineErrNum[26 + i] = (byte) 1;
                            return 26 + i;
                        }
                    }
                    case 4://* 1-up drive*//
                    {
                        // Same window test as step 3; it reports 20 when all readings are bad and
                        // 30 on a status mismatch.
                        if (1==recv[7]) {
                            int j = 1;
                            int[] num = new int[16];
                            for (int k = 8; k < 21; k++) {
                                byte data = recv[k];
                                if (data >= m_storeADV[2] - 25 && data <= m_storeADV[2] + 15) {
                                } else {
                                    count++;
                                    num[j] = 1;
                                }
                                if (3 == j) {//跳过4、5号通道
                                    j = 5;
                                }
                                j++;
                            }
                            if (13 == count) {
                                m_storeUpLineErrNum[16 + i] = (byte) 1;
                                return 16 + i;
                            } else {
                                if (count > 0) {
                                    for (int n=0;n<16;n++) {
                                        if (1==num[n]) {
                                            m_storeUpLineErrNum[n] = (byte) 1;
                                        }
                                    }
                                    return count;
                                } else
                                    return 0;
                            }
                        } else {//无效命令
                            m_storeUpLineErrNum[26 + i] = (byte) 1;
                            return 26 + i;
                        }
                    }
                    case 5://* 0-down drive*//
                    {
                        // Same window test; it reports 21 or 31.
                        if (1==recv[7]) {
                            int j = 1;
                            int[] num = new int[16];
                            for (int k = 8; k < 21; k++) {
                                byte data = recv[k];
                                if (data >= m_storeADV[2] - 25 && data <= m_storeADV[2] + 15) {
                                } else {
                                    count++;
                                    num[j] = 1;
                                }
                                if (3 == j) {//跳过4、5号通道
                                    j = 5;
                                }
                                j++;
                            }
                            if (13 == count) {
                                m_storeUpLineErrNum[16 + i] = (byte) 1;
                                return 16 + i;
                            } else {
                                if (count > 0) {
                                    for (int n=0;n<16;n++) {
                                        if (1==num[n]) {
                                            m_storeUpLineErrNum[n] = (byte) 1;
                                        }
                                    }
                                    return count;
                                } else
                                    return 0;
                            }
                        } else {//无效命令
                            m_storeUpLineErrNum[26 + i] = (byte) 1;
                            return 26 + i;
                        }
                    }
                    case 6://* 1-down drive*//
                    {
                        // Same window test; it reports 22 or 32.
                        if (1==recv[7]) {
                            int j = 1;
                            int[] num = new int[16];
                            for (int k = 8; k < 21; k++) {
                                byte data = recv[k];
                                if (data >= m_storeADV[2] - 25 && data <= m_storeADV[2] + 15) {
                                } else {
                                    count++;
                                    num[j] = 1;
                                }
                                if (3 == j) {//跳过4、5号通道
                                    j = 5;
                                }
                                j++;
                            }
                            if (13 == count) {
                                m_storeUpLineErrNum[16 + i] = (byte) 1;
                                return 16 + i;
                            } else {
                                if (count > 0) {
                                    for (int n=0;n<16;n++) {
                                        if (1==num[n]) {
                                            m_storeUpLineErrNum[n] = (byte) 1;
                                        }
                                    }
                                    return count;
                                } else
                                    return 0;

                            }
                        } else {//无效命令
                            m_storeUpLineErrNum[26 + i] = (byte) 1;
                            return 26 + i;
                        }
                    }
                    case 7://*  0-down*/
                    {
                        // Same threshold of 8 as step 1; it reports 23 or 33.
                        if (recv[7] == 0) {
                            int j = 1;
                            int[] num = new int[16];
                            for (int k = 8; k < 21; k++) {
                                byte data = recv[k];
                                if (data >= 8) {
                                    count++;
                                    num[j] = 1;
                                }
                                if (3 == j) {//跳过4、5号通道
                                    j = 5;
                                }
                                j++;
                            }
                            if (13 == count) {
                                m_storeUpLineErrNum[16 + i] = (byte) 1;
                                return 16 + i;
                            } else {
                                if (count > 0) {
                                    for (int n=0;n<16;n++) {
                                        if (1==num[n]) {
                                            m_storeUpLineErrNum[n] = (byte) 1;
                                        }
                                    }
                                    return count;
                                } else
                                    return 0;

                            }
                        } else {//无效命令
                            m_storeUpLineErrNum[26 + i] = (byte) 1;
                            return 26 + i;
                        }
                    }
                    case 8://* 1-down*/
                    {
                        // Same threshold of 8; it reports 24 or 34.
                        if (recv[7] == 0) {
                            int j = 1;
                            int[] num = new int[16];
                            for (int k = 8; k < 21; k++) {
                                byte data = recv[k];
                                if (data >= 8) {
                                    count++;
                                    num[j] = 1;
                                }
                                if (3 == j) {//跳过4、5号通道
                                    j = 5;
                                }
                                j++;
                            }
                            if (13 == count) {
                                m_storeUpLineErrNum[16 + i] = (byte) 1;
                                return 16 + i;
                            } else {
                                if (count > 0) {
                                    for (int n=0;n<16;n++) {
                                        if (1==num[n]) {
                                            m_storeUpLineErrNum[n] = (byte) 1;
                                        }
                                    }
                                    return count;
                                } else
                                    return 0;
                            }
                        } else {//无效命令
                            m_storeUpLineErrNum[26 + i] = (byte) 1;
                            return 26 + i;
                        }
                    }
                    case 9://* YSBDUP_Line 水泵*/
                    {
                        // Step 9 has no status byte check.
                        int j = 1;
                        int[] num = new int[16];
                        for (int k = 8; k < 21; k++) {
                            byte data = recv[k];
                            // The two windows overlap, so together they accept readings from 27 to
                            // 65.
                            if ((data >= 27 && data <= 47)||(data >= 45 && data <= 65)) {
                            } else {
                                num[j] = 1;
                                count++;
                            }
                            if (3 == j) {//跳过4、5号通道
                                j = 5;
                            }
                            j++;
                        }
                        // Flag 25 when no reading falls in the window.
                        if (13 == count) {//全部不正确－针脚大
                            m_storeUpLineErrNum[16 + i] = (byte) 1;
                            return 16 + i;
                        } else {
                            if (count > 0) {
                                for (int n=0;n<16;n++) {
                                    if (1==num[n]) {
                                        m_storeUpLineErrNum[n] = (byte) 1;
                                    }
                                }
                                return count;
                            } else
                                return 0;
                        }
                    }

                    case 10: {    //* YSBDUP_Line 绿灯*/

                        // Step 10 also skips the status check.
                        int j = 1;
                        int[] num = new int[16];
                        for (int k = 8; k < 21; k++) {
                            byte data = recv[k];
                            // Readings are compared unsigned and must be 3 to 25; all 13 bad gives
                            // flag 26.
                            if ((data&0xff) >=3 &&  (data&0xff) <= 25 ) {
                            } else {
                                num[j] = 1;
                                count++;
                            }
                            if (3 == j) {//跳过4、5号通道
                                j = 5;
                            }
                            j++;
                        }
                        if (13 == count) {//全部不正确－针脚大
                            m_storeUpLineErrNum[16 + i] = (byte) 1;
                            return 16 + i;
                        } else {
                            if (count > 0) {
                                for (int n=0;n<16;n++) {
                                    if (1==num[n]) {
                                        m_storeUpLineErrNum[n] = (byte) 1;
                                    }
                                }


                                return count;
                            } else
                                return 0;
                        }
                    }
                    // Step numbers outside 1 to 10 fail as a whole. SendCheckLineUpLoadCom passes
                    // only 1 to 10.
                    default: {
                        m_storeUpLineErrNum[16] = (byte) 1;
                        return 16;
                    }
                }
            }
            // Reached when a 22-byte reply lacks the 0xFC 0x07 tag.
            m_storeUpLineErrNum[16] = (byte) 1;
            return 16;
        }

    /**
     * True for null or a zero-length string.
     */
    public static boolean strEmpty(String arg) {
        if (arg == null) {
            return true;
        }
        return arg.isEmpty();
    }


    /**
     * Makes one 5 s exchange and fills the result only when the reply has at least 38 bytes;
     * otherwise the result is left as it was. Bytes 8 to 23 give the chip text, bytes 25 to 30 the
     * MAC, and bytes 32 to 33 and 35 to 36 two ids.
     */
    public static void doIpTestInfo(DoIpResult result) {
        byte[] data = Hex.parse("");
        byte[] recv = VciOperatorHelp.sendRecvFrame(data, 5000);
        VciLog.e("VciOperatorSelfTest", "doIpTestInfo:" + (recv == null ? "" : Hex.toString(recv)));
        if (recv != null && recv.length >= 38) {
            List<Byte> list = new ArrayList<>();
            byte[] macByte = new byte[6];
            byte[] phy0Byte = new byte[2];
            byte[] phy1Byte = new byte[2];
            for (int i = 0; i < recv.length; i++) {
                // Zero bytes are dropped wherever they appear in the 16-byte field, not only at
                // the end, before the rest is joined into text.
                if (i >= 8 && i <= 23 && recv[i] != 0) {
                    list.add(recv[i]);
                }
                if (i >= 25 && i <= 30)
                    macByte[i - 25] = recv[i];
                if (i >= 32 && i <= 33)
                    phy0Byte[i - 32] = recv[i];
                if (i >= 35 && i <= 36)
                    phy1Byte[i - 35] = recv[i];
            }

            byte[] chipArr = new byte[list.size()];
            for (int i = 0; i < list.size(); i++) {
                chipArr[i] = list.get(i);
            }

            // Decoded with the platform default charset.
            String chipType = new String(chipArr);
            String macAddress = Hex.toString(macByte);
            if (!strEmpty(macAddress)) {
                // Upper-cases the hex text and turns each space into a colon. Hex text shaped like
                // a0 1b becomes A0:1B.
                macAddress = macAddress.toUpperCase().replace(" ", ":");
            }
            String phy0Id = Hex.toString(phy0Byte);
            if (!strEmpty(phy0Id)) {
                // The spaces are removed instead, so the two id bytes form one four-character hex
                // value.
                phy0Id = phy0Id.toUpperCase().replace(" ", "");
            }
            String phy1Id = Hex.toString(phy1Byte);
            if (!strEmpty(phy1Id)) {
                phy1Id = phy1Id.toUpperCase().replace(" ", "");
            }
            VciLog.e("VciOperatorSelfTest", "doIpTestInfo:" + chipType + "  " + macAddress + "  " + phy0Id + "  " + phy1Id);
            result.setChipType(chipType).setMacAddress(macAddress)
                    .setPhyId1(phy0Id).setPhyId2(phy1Id);
        }
    }

    /**
     * Makes one 5 s exchange and requires at least 11 bytes. Byte 9 sets both flags: 3 sets both,
     * 2 sets init only, 1 sets loop only, and any other value clears both. A null or short reply
     * leaves the result untouched.
     */
    public static void doIpLoopTest(DoIpResult result) {
        byte[] data = Hex.parse("");
        byte[] recv = VciOperatorHelp.sendRecvFrame(data, 5000);
        VciLog.e("VciOperatorSelfTest", "doIpLoopTest:" + (recv == null ? "" : Hex.toString(recv)));
        if (recv != null && recv.length >= 11) {
            int off = 9;
            boolean initFlag;
            boolean loopFlag;
            if (3 == recv[off]) {
                loopFlag = true;
                initFlag = true;
            } else if (2 == recv[off]) {
                loopFlag = false;
                initFlag = true;
            } else if (1 == recv[off]) {
                loopFlag = true;
                initFlag = false;
            } else {
                loopFlag = false;
                initFlag = false;
            }
            VciLog.e("VciOperatorSelfTest", "doIpLoopTest:" + initFlag + "  " + loopFlag);
            result.setInitFlag(initFlag)
                    .setLoopFlag(loopFlag);
        }
    }

    /**
     * Follows the same mapping as doIpLoopTest: byte 9 equal to 2 sets only mode1, 1 sets only
     * mode2, 3 sets both, and anything else clears both.
     */
    public static void doIpPinTest(DoIpResult result) {
        byte[] data = Hex.parse("");
        byte[] recv = VciOperatorHelp.sendRecvFrame(data, 5000);
        VciLog.e("VciOperatorSelfTest", "doIpPinTest:" + (recv == null ? "" : Hex.toString(recv)));
        if (recv != null && recv.length >= 11) {
            int off = 9;
            boolean mode1Flag;
            boolean mode2Flag;
            if (3 == recv[off]) {
                mode2Flag = true;
                mode1Flag = true;
            } else if (2 == recv[off]) {
                mode2Flag = false;
                mode1Flag = true;
            } else if (1 == recv[off]) {
                mode2Flag = true;
                mode1Flag = false;
            } else {
                mode2Flag = false;
                mode1Flag = false;
            }
            VciLog.e("VciOperatorSelfTest", "doIpPinTest:" + mode1Flag + "  " + mode2Flag);
            result.setMode1Flag(mode1Flag)
                    .setMode2Flag(mode2Flag);
        }
    }

    /**
     * Drives a fixed sequence. The reply to list entry 0 is ignored. Entry 1 must return at least
     * 7 bytes. Then the packed config frame is sent, followed by entries 2 to 4 with 2000 ms and
     * 1500 ms pauses. Entries 5 and 6 must each return at least 5 bytes with byte 4 not equal to
     * 0x7F. Any failed check calls close13400 and returns, and the success path ends with
     * close13400 as well.
     */
    public static void doIpGetInfo(DoIpResult result, DoIpGetInfoCallback callback) {
        List<byte[]> list = new ArrayList<>();
        list.add(Hex.parse(""));//0
        list.add(Hex.parse(""));
        list.add(Hex.parse(""));
        list.add(Hex.parse(""));
        list.add(Hex.parse(""));
        list.add(Hex.parse(""));//5
        list.add(Hex.parse(""));
        list.add(Hex.parse(""));
        list.add(Hex.parse(""));
        list.add(Hex.parse(""));
        byte[] widDoipConfig = Hex.parse("");

        byte[] recv;
        VciOperatorHelp.sendRecvFrame(list.get(0), 600);

        recv = VciOperatorHelp.sendRecvFrame(list.get(0 + 1), 600);
        if (recv == null || recv.length < 7) {
            close13400();
            return;
        }

        widDoipConfig[7] = (byte) 0xB3;
        widDoipConfig[7] = (byte) 0xDC;
        // Packs the config with a data length of 28 and command 24, which gives a 34-byte frame.
        VciOperatorHelp.sendRecvFrame(packSendData(widDoipConfig, 28, (byte) 24), 600);
        VciOperatorHelp.sendRecvFrame(list.get(0 + 2), 600);
        VciOperatorHelp.sendRecvFrame(list.get(0 + 3), 600);
        LinkCommon.threadSleep(2000);
        VciOperatorHelp.sendRecvFrame(list.get(0 + 4), 600);
        LinkCommon.threadSleep(1500);
        recv = VciOperatorHelp.sendRecvFrame(list.get(0 + 5), 7000);
        if (recv == null || recv.length < 5 || recv[4] == 0x7F) {
            close13400();
            return;
        }
        LinkCommon.threadSleep(50);

        recv = VciOperatorHelp.sendRecvFrame(list.get(0 + 6), 4000);
        if (recv == null || recv.length < 5 || recv[4] == 0x7F) {
            close13400();
            return;
        }

        // Tells the caller that the setup succeeded before the long wait; a null callback is
        // allowed.
        if (null != callback) callback.doIpGetInfoCallback(1);


        //不发送数据，只等待接收
        recv = VciOperatorHelp.sendRecvFrame(null, 60 * 1000);
        // These defaults stay in place only on paths that return before the result is set.
        String vin = "", addr = "", eid = "", gid = "";
        // The last field ends at byte 44 (38 + 6), so 44 bytes is the minimum for every copy
        // below.
        if (recv != null && recv.length >= 44) {
            byte[] vinByte = new byte[17];
            // The VIN occupies bytes 13 to 29. It is decoded with the platform default charset.
            System.arraycopy(recv, 13, vinByte, 0, vinByte.length);
            vin = new String(vinByte);
            if (("").replace(" ", "").equals(Hex.toString(recv).toUpperCase().replace(" ", ""))) {
                vin = "";
            }
            VciLog.d("VciOperatorHelp", "" + vin);
            byte[] addrByte = new byte[2];
            // The address comes from bytes 30 and 31; eid and gid follow as six-byte fields at
            // offsets 32 and 38.
            System.arraycopy(recv, 30, addrByte, 0, addrByte.length);
            addr = Hex.toString(addrByte).replace(" ", "");
            VciLog.d("VciOperatorHelp", "addr:" + addr);
            byte[] eidByte = new byte[6];
            System.arraycopy(recv, 32, eidByte, 0, eidByte.length);
            eid = Hex.toString(eidByte).replace(" ", "");
            VciLog.d("VciOperatorHelp", "" + eid);
            byte[] gidByte = new byte[6];
            System.arraycopy(recv, 38, gidByte, 0, gidByte.length);
            gid = Hex.toString(gidByte).replace(" ", "");
            VciLog.d("VciOperatorHelp", "" + gid);
            result.setVin(vin)
                    .setAddr(addr).setEid(eid).setGid(gid);


        } else {
            VciLog.d("VciOperatorHelp", "");
            close13400();
            return;
        }
        close13400();
    }

    /**
     * Receives a step number; the only value passed here is 1.
     */
    public interface DoIpGetInfoCallback {
        void doIpGetInfoCallback(int step);
    }

    /**
     * Adds bytes 2 through len-2 and writes the bitwise complement of the sum into the last byte,
     * changing the caller's array in place. For example, if those bytes sum to 0x10, the last byte
     * becomes 0xEF. A null or empty array is sent unchanged.
     */
    private static byte[] sendCheckRecvFrame(byte[] sendData, int timeout) {
        int len = sendData == null ? 0 : sendData.length;
        if (len > 0) {
            int checksum = 0;
            for (int i = 2; i < len - 1; i++) {
                checksum += sendData[i];
            }
            sendData[len - 1] = (byte) (~checksum);
        }
        byte[] recv = VciOperatorHelp.sendRecvFrame(sendData, timeout);
        return recv;
    }

    /**
     * Builds the frame 0xA5 0xA5 0x00, then a length byte, the command, the content from offset 5,
     * and a checksum at index 5+dataLen, for dataLen+6 bytes in total. Content longer than
     * dataLen+1 makes arraycopy throw. Content of exactly dataLen+1 bytes has its last byte
     * replaced by the checksum.
     */
    private static byte[] packSendData(byte[] content, int dataLen, byte command) {
        byte[] pack = new byte[dataLen + 6];
        System.arraycopy(content, 0, pack, 5, content.length);

        pack[0] = (byte) 0xA5;
        pack[1] = (byte) 0xA5;
        pack[2] = 0x00;
        // The length byte counts the command plus the data; with dataLen 28 it is 29.
        pack[3] = (byte) (dataLen + 1);
        pack[4] = (byte) command;

        int checksum = 0;
        // The sum runs from the length byte through the last data byte. Signed bytes do not change
        // the outcome, because only the low 8 bits of the complement are kept.
        for (int i = 2; i < 1 + 4 + dataLen; i++) {
            checksum += pack[i];
        }
        pack[1 + 4 + dataLen] = (byte) (~checksum);
        return pack;
    }

    /**
     * Sends five frames in order with a 200 ms timeout each and only logs the replies. It never
     * stops early, so all five are always sent. doIpGetInfo calls it on every exit path after the
     * first exchange.
     */
    public static void close13400() {
        VciLog.d("VciOperatorHelp", "close13400");
        List<byte[]> list = new ArrayList<>();
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        list.add(new byte[]{});
        byte[] recv;
        for (byte[] array : list) {
            recv = VciOperatorHelp.sendRecvFrame(array, 200);
            VciLog.e("VciOperatorSelfTest", "close13400:" + (recv == null ? "null" : Hex.toString(recv)));
        }
    }
}
