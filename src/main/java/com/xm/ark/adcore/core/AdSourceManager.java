/*
 * Builds and holds one registry of ad source objects keyed by id, filled when the singleton is
 * created through initialize and later extended from remote configuration. Sources are created
 * through the component loader factory or by reflection on a class, and tryLoadSource skips any id
 * that has an empty credential. When the factory returns nothing, a ConfiguredAdSource placeholder
 * is stored instead. enabledSourceKeys collects the upper-cased ids of sources that were accepted,
 * and reloadSourcesFromConfig consults it to skip configured names. getInstance throws until
 * initialize has run, and the sources in sourceIds are initialised once, by populateSources when
 * activation is required or by a later initAllSources call.
 */
package com.xm.ark.adcore.core;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.AdSourceVersionChecker;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.ConfiguredAdSource;
import com.xm.ark.adcore.ad.source.PreloadedAdSource;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdSourceManager {

    // region Init

    private SceneAdParams params;
    /**
     * Upper-cased ids of accepted sources; exposed read-only by getEnabledSourceKeys and checked
     * against config names during reload.
     */
    private Set<String> enabledSourceKeys;
    /**
     * Keyed by the id given to registerSource, or by getSourceType() for sources created by
     * reflection.
     */
    private Map<String, AdSource> sources;
    /**
     * volatile so that the double-checked locking in initialize publishes a fully constructed
     * instance.
     */
    private static volatile AdSourceManager instance;
    /**
     * Ids that initAllSources walks; each one also serves as the lock for its own initialisation.
     */
    private final String[] sourceIds = {StringHelper.getText("")};
    /**
     * Set after the first pass of initAllSources so that later calls return at once;
     * populateSources never resets it.
     */
    private boolean initialized = false;

    /**
     * enabledSourceKeys must exist before populateSources runs, because tryLoadSource and
     * addSourceFromClass add to it.
     */
    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        this.enabledSourceKeys = new HashSet<>();
        populateSources();
    }

    /**
     * Throws instead of creating an instance lazily, because construction needs the SceneAdParams
     * that only initialize supplies.
     */
    public static AdSourceManager getInstance() {
        if (instance == null) {
            throw new RuntimeException(StringHelper.getText(""));
        }
        return instance;
    }

    /**
     * An unknown platform throws IllegalArgumentException, while a blank credential returns
     * silently. A reflection failure prints the stack trace and leaves both collections unchanged.
     * The map key comes from getSourceType(), but the enabled key comes from platform.
     */
    private void loadSource(String platform,String... params) {
        Class<? extends AdSource> cls = sourceClasses.get(platform);
        if (cls == null) {
            throw new IllegalArgumentException(StringHelper.getText(""));
        }
        if (anyBlank(params)) {
            String message = StringHelper.getText("") + cls.getSimpleName() + StringHelper.getText("");
            return;
        }
        AdSource source = null;
        try {
            source = cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            String message = cls.getSimpleName() + StringHelper.getText("");
        }
        if (source != null) {
            sources.put(source.getSourceType(), source);
            enabledSourceKeys.add(platform.toUpperCase());
            String message = StringHelper.getText("") + source.getClass().getSimpleName();
        }
    }
    /**
     * Reuses and clears the existing map so that a repeated call rebuilds the registry;
     * enabledSourceKeys is not cleared.
     */
    private void populateSources() {
        if (sources == null) {
            sources = new HashMap<>();
        } else {
            sources.clear();
        }
        // Each call pairs a source id with the credentials that source needs. If any credential is
        // empty, the source is skipped entirely and is not registered even as a placeholder.
        tryLoadSource(StringHelper.getText(""), params.getGdtAppId());
        tryLoadSource(StringHelper.getText(""), params.getCsjAppId());
        tryLoadSource(StringHelper.getText(""), params.getCsjMediationAppId());
        tryLoadSource(StringHelper.getText(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        tryLoadSource(StringHelper.getText(""), params.getTongWanAppKey());
        tryLoadSource(StringHelper.getText(""), params.getAdTalkAppKey());
        tryLoadSource(StringHelper.getText(""), params.getKuaiShouAppId());
        tryLoadSource(StringHelper.getText(""), params.getSigmobAppId(), params.getSigmobAppKey());
        tryLoadSource(StringHelper.getText(""), params.getPlbAppKey());
        tryLoadSource(StringHelper.getText(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        tryLoadSource(StringHelper.getText(""), params.getHongYiAppId());
        tryLoadSource(StringHelper.getText(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        tryLoadSource(StringHelper.getText(""), params.getOneWayAppId());
        tryLoadSource(StringHelper.getText(""), params.getTuiaAppKey());
        tryLoadSource(StringHelper.getText(""), params.getBaiduAppId());
        tryLoadSource(StringHelper.getText(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
        tryLoadSource(StringHelper.getText(""), params.getKleinAppId());
        tryLoadSource(StringHelper.getText(""), params.getMustangAppId());
        tryLoadSource(StringHelper.getText(""), params.getInmobiAppId());
        tryLoadSource(StringHelper.getText(""), params.getBingomobiAppId());
        tryLoadSource(StringHelper.getText(""), params.getIqiyiAppId());
        tryLoadSource(StringHelper.getText(""), StringHelper.getText(""));
        tryLoadSource(StringHelper.getText(""), params.getUmAppKey(), params.getUmAppSecret());
        // Added without any credential check and keyed by the instance's getSourceType().
        addSourceFromClass(StringHelper.getText(""), PreloadedAdSource.class);
        tryLoadSource(StringHelper.getText(""), params.getMobTechAppKey(), params.getMobTechAppSecret());
        tryLoadSource(StringHelper.getText(""), params.getOppoAppId());
        tryLoadSource(StringHelper.getText(""), params.getVivoAppId());
        tryLoadSource(StringHelper.getText(""), StringHelper.getText(""));
        tryLoadSource(StringHelper.getText(""), StringHelper.getText(""));
        tryLoadSource(StringHelper.getText(""), params.getTuiaAppId());

        // Runs only after every source is registered, so that getSource inside initAllSources can
        // find them.
        if (shouldRequireActivation()) {
            initAllSources();
        }
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty: ("a", "") gives true, ("a", "b") gives
     * false, and no arguments or a null array give false.
     */
    private boolean anyBlank(String... params) {
        if (params == null || params.length == 0) {
            return false;
        }
        for (String p : params) {
            if (TextUtils.isEmpty(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Double-checked locking: once an instance exists, the params of later calls are ignored.
     */
    public static AdSourceManager initialize(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when the factory produced a real source. A placeholder is still stored in
     * sources, but its id is never enabled. checkVersionCompatible either returns true or throws.
     */
    private boolean tryLoadSource(String id, String... params) {
        if (anyBlank(params)) {
            return false;
        }
        boolean isReal = registerSource(id);
        if (isReal) {
            if (checkVersionCompatible(id)) {
                enabledSourceKeys.add(id.toUpperCase());
            }
        }
        return isReal;
    }

    /**
     * Overwrites any earlier entry under the same id; the instanceof test is how a placeholder is
     * told apart from a real source.
     */
    private boolean registerSource(String id) {
        AdSource source = createSource(id);
        sources.put(id, source);
        return !(source instanceof ConfiguredAdSource);
    }

    private void addSourceFromClass(String id, Class<? extends AdSource> cls) {
        AdSource source = null;
        try {
            source = cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source != null) {
            sources.put(source.getSourceType(), source);
            enabledSourceKeys.add(id.toUpperCase());
        }
    }

    /**
     * Outside debug builds every component counts as compatible. In debug builds an installed code
     * lower than the required one throws (for example, installed 3 against required 5), while a
     * null installed version passes.
     */
    private boolean checkVersionCompatible(String component) {
        if (!AdCore.isDebug()) {
            return true;
        }
        AdSourceVersionChecker.VersionInfo installed = AdSourceVersionChecker.getInstalledVersion(component);
        AdSourceVersionChecker.VersionInfo required = AdSourceVersionChecker.getRequiredVersion(component);
        if (installed != null && installed.getCode() < required.getCode()) {
            throw new RuntimeException(StringHelper.getText("")
                    + component + StringHelper.getText("") + required.getName());
        }
        return true;
    }

    /**
     * With no params, no activation is needed. With inner attribution enabled, activation is
     * needed unless DeviceActivateManager reports isNature. Otherwise it is needed unless
     * isForceNatureUser is set.
     */
    private boolean shouldRequireActivation() {
        if (AdCore.getSceneAdParams() == null) {
            return false;
        }
        if (AdCore.getSceneAdParams().isEnableInnerAttribution()) {
            return !DeviceActivateManager.getInstance().isNature();
        }
        return !AdCore.getSceneAdParams().isForceNatureUser();
    }

    // endregion

    // region Reload

    public Set<String> getEnabledSourceKeys() {
        return Collections.unmodifiableSet(enabledSourceKeys);
    }

    /**
     * 初始化 sourceIds 中列出的广告源
     */
    public void initAllSources() {
        if (initialized) {
            return;
        }
        for (String id : sourceIds) {
            AdSource source = getSource(id);
            if (source != null && !source.isReady()) {
                // Locks on the id and re-checks isReady inside the lock, so that concurrent
                // callers initialise each source only once.
                synchronized (id) {
                    if (!source.isReady()) {
                        source.init(AdCore.getContext(), AdCore.getSceneAdParams());
                    }
                }
            }
        }
        // Set even when some ids had no registered source, so those ids are never retried.
        initialized = true;
    }

    /**
     * For each configured name not yet enabled, the non-empty appId, appKey and appSecret are
     * collected in that order. For example, appId "x", an empty appKey and appSecret "y" give
     * ["x", "y"]. Because empty values are dropped, anyBlank never rejects these arguments, and an
     * empty list passes as well.
     */
    public void reloadSourcesFromConfig() {
        Map<String, AdSourceIDConfig> sourceConfigs = AdConfigManager.getInstance().getSourceConfigs();
        for (String name : sourceConfigs.keySet()) {
            AdSourceIDConfig config = sourceConfigs.get(name);
            if (!enabledSourceKeys.contains(name) && config != null) {
                List<String> args = new ArrayList<>();
                if (!TextUtils.isEmpty(config.appId)) {
                    args.add(config.appId);
                }
                if (!TextUtils.isEmpty(config.appKey)) {
                    args.add(config.appKey);
                }
                if (!TextUtils.isEmpty(config.appSecret)) {
                    args.add(config.appSecret);
                }
                String[] arr = args.toArray(new String[0]);
                if (AdCore.isDebug()) {
                    StringHelper.getText("");
                    String configMessage = StringHelper.getText("") + name + " " + config.toString();
                    StringHelper.getText("");
                    String argsMessage = StringHelper.getText("") + name + " " + Arrays.toString(arr);
                }
                // The check uses the config key name, but loading uses config.platform, and
                // loadSource throws if that platform has no entry in sourceClasses.
                if(sourceClasses.containsKey(name)){
                    StringHelper.getText("");
                    StringHelper.getText("");
                    loadSource(config.platform,arr);
                }
                else{
                    StringHelper.getText("");
                    StringHelper.getText("");
                    tryLoadSource(config.platform,arr);
                }
            } else {
                StringHelper.getText("");
                String message = StringHelper.getText("") + name + StringHelper.getText("");
            }
        }
    }

    /**
     * Falls back to a ConfiguredAdSource, so this method never returns null.
     */
    public AdSource createSource(String sourceId) {
        AdSource source = AdComponentLoaderFactory.tryCreateAdSource(sourceId) ;
            if(source!=null){
                StringHelper.getText("");
                String message = StringHelper.getText("")+sourceId;
            }
            else{
                StringHelper.getText("");
                String message = StringHelper.getText("")+sourceId+StringHelper.getText("")+sourceId+StringHelper.getText("")+sourceId+StringHelper.getText("");
                source = new ConfiguredAdSource(sourceId);
            }
        return source;
    }

    // endregion
    
    public AdSource getSource(String sourceId) {
        // Returns null for an id that was never registered.
        return sources.get(sourceId);
    }

    // region Class Load
    private static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();

    // endregion
}
