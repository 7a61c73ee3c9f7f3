package com.calverex.smart.api.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IoT platform's service registry. The platform's build reads the
 * {@code @ThingService} annotations into a table; here the table is written by hand for the
 * services the code has, and each is made once, on its first lookup.
 */
public class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();
    /** Service name -> implementing class, as the annotations name them. */
    private static final Map<String, String> TABLE = new HashMap<>();
    private final Map<String, Object> services = new HashMap<>();

    static {
        TABLE.put("com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService",
                "com.calverex.smart.multimedia.qrcode.ScanQRCodeServiceImpl");
        TABLE.put("com.calverex.smart.panel.ota.service.AbsOtaCallerService",
                "com.calverex.smart.panel.ota.service.AbsOtaCallerService");
        TABLE.put("com.calverex.smart.migration.api.AbsMigrationGWService",
                "com.calverex.smart.migration.MigrationGWService");
        TABLE.put("com.calverex.smart.scene.edit.plug.api.construct.DefaultPlugSceneConstructRouterService",
                "com.calverex.smart.scene.construct.aircaft.DefaultPlugSceneConstructRouterServiceImpl");
        TABLE.put("com.calverex.smart.iap.google.api.AbsGoogleIapService",
                "com.calverex.smart.iap.google.GoogleIapService");
        TABLE.put("com.calverex.stencil.location.SystemLocationService",
                "com.calverex.stencil.location.SystemLocationServiceImpl");
        TABLE.put("com.calverex.smart.statapi.StatService", "com.calverex.smart.statapi.StatService");
        TABLE.put("com.calverex.smart.messagepush.api.SportManagerService",
                "com.calverex.smart.messagepush.sport.SportManagerServiceImpl");
        TABLE.put("com.calverex.smart.scene.business.api.IThingSceneBusinessService",
                "com.calverex.smart.scene.business.api.IThingSceneBusinessService");
        TABLE.put("com.calverex.smart.theme.api.AbsThemeService", "com.calverex.smart.theme.api.AbsThemeService");
        TABLE.put("com.calverex.smart.scene.business.service.SceneConditionService",
                "com.calverex.smart.scene.condition.SceneConditionServiceImpl");
        TABLE.put("com.calverex.smart.scene.business.service.SceneRecommendService",
                "com.calverex.smart.scene.recommend.SceneRecommendServiceImpl");
    }

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findServiceByInterface(String name) {
        Object service = services.get(name);
        if (service == null && TABLE.containsKey(name)) {
            try {
                service = Class.forName(TABLE.get(name)).getDeclaredConstructor().newInstance();
                services.put(name, service);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return (T) service;
    }

    /** Puts a service in, as a module does when the platform loads it. */
    public synchronized void registerService(String name, Object service) {
        services.put(name, service);
    }
}
