package com.valsavex.ck;

import android.os.Bundle;

import com.ck.module.CheckCK;
import com.ck.module.OnlineParamCK;
import com.ck.module.StatisticsCK;
import com.prstatistics.umeng.PRStatisticsUmeng;
import com.velrivel.PRActivity;
import com.velrivel.PRAdWallCallback;
import com.velrivel.PRAdWallInterface;
import com.velrivel.PRPaymentCallback;
import com.velrivel.VelriVel;

import java.util.ArrayList;

    /**
    ***** 继承PRActivity / Extend PRActivity *****
     */
public class MainActivity extends PRActivity {
    // 继承PRActivity的sub-class中 / If Override super Activity class
    @Override
    protected void onCreate (Bundle state) {
        super.onCreate(state);

        // 创建所有Parts对象 / Construct all Parts Objects
        // 创建Payment回调对象 / Get back Payment callback
        PRPaymentCallback payment_cb   = this.getPaymentCallback();
        // 创建Payment对象 / Contruct Payment
        CheckCK       payment      = new CheckCK (payment_cb);
        // 创建Statistics对象 / Contruct Statistics
        PRStatisticsUmeng statis = new PRStatisticsUmeng (this);
        // 创建OnlineParam对象 / Contruct OnlineParam:
        OnlineParamCK onlineparam = new OnlineParamCK();
        // 创建Adwall回调对象 / Get back Adwall callback
        PRAdWallCallback adwalls_cb = this.getAdWallCallback();
        ArrayList<PRAdWallInterface> adwalls = new ArrayList<PRAdWallInterface>();

        /*===========================================================
            引擎初始化 -- 创建所有渠道SDK对象 + 初始化引擎 + 连网配置 
            Ruby Engine Initialization -- SDK + Engine initializing + Online parameter
        ============================================================*/
        VelriVel.getInstance().initializeWithObb(1,
                payment,
                null,          // storage, not in use
                payment_cb,
                adwalls_cb,    // callback for Adwall Parts (or null)
                adwalls,       // 开始引擎初始化 -- 此处一次性传入所有Parts对象: AdWall All Parts Object: adwall Pats List
                null,          // Social Parts object, not in use
                statis,        // Statistics Parts
                null,          // Joystick Parts object, not in use
                null,          // Extern lib names: (or null)
                onlineparam,   // Remote param object;
                "0",
                true);         // OBB file support, true/false;

        /*===========================================================
            业务特殊要求 / In-game customized request 
        ============================================================*/
        VelriVel.getInstance().setRMBMode(true);

        // CK 同时支持OBB和两个统计
        StatisticsCK   statisSec = new StatisticsCK();
        VelriVel.getInstance().setStatisticsSec(statisSec);
    }
}
