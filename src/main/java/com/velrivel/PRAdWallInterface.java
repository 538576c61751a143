/*
 * Contract each ad-wall part implements, so PRAdWallManager can drive its lifecycle, point checks
 * and display in list order.
 */
package com.velrivel;

public interface PRAdWallInterface {
    // 适用于存在多个Adwall interface的情况，只有第一个支持的广告墙
    // 会被显示；广告展示成功，则返回true
    boolean cacheAd         (    );
    void    checkPoints     (    );
    String  getName         (    );
    boolean isEnabled       (    );
    void    login           (    );
    void    onRestart       (    );
    void    onStart         (    );
    void    onStop          (    );
    void    release         (    );
    boolean showAdWall      (    );
}
