/*
 * Builds one greenDAO session over a single database. The constructor clones each entity's
 * DaoConfig from the map it is given, sets an identity scope of the requested type on each clone,
 * builds one DAO per clone and registers each DAO under its entity class. Callers then reach data
 * through a typed getter, or through the generic entity methods inherited from AbstractDaoSession,
 * which find the DAO by the entity's class. clear() works on the same config objects the DAOs were
 * built with, so it empties exactly the caches those DAOs read. The config fields, DAO fields,
 * registrations, clear() calls and getters each cover the same 33 entity types, so adding an
 * entity means changing all five lists.
 */
package com.calvoza.vastfit.data.greendao;

import com.calvoza.vastfit.entity.AppVersionInfo;
import com.calvoza.vastfit.entity.device.AlarmInfo;
import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.entity.device.DialInfo;
import com.calvoza.vastfit.entity.device.DrinkRemind;
import com.calvoza.vastfit.entity.device.MessageNotice;
import com.calvoza.vastfit.entity.device.SedentaryRemind;
import com.calvoza.vastfit.entity.device.SportSetting;
import com.calvoza.vastfit.entity.device.TargetInfo;
import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.heart.HeartRateInfo;
import com.calvoza.vastfit.entity.health.heart.HeartRateRecord;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenInfo;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenRecord;
import com.calvoza.vastfit.entity.health.pressure.BloodPressureInfo;
import com.calvoza.vastfit.entity.health.pressure.BloodPressureRecord;
import com.calvoza.vastfit.entity.health.sleep.SleepInfo;
import com.calvoza.vastfit.entity.health.sleep.SleepRecord;
import com.calvoza.vastfit.entity.health.sport.SportDetails;
import com.calvoza.vastfit.entity.health.sport.SportModeInfo;
import com.calvoza.vastfit.entity.health.sport.SportRecord;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarInfo;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarRecord;
import com.calvoza.vastfit.entity.health.temp.TempInfo;
import com.calvoza.vastfit.entity.health.temp.TempRecord;
import com.calvoza.vastfit.entity.user.UserInfo;
import com.calvoza.vastfit.entity.device.MedicineInfo;
import com.calvoza.vastfit.entity.device.MenstrualCycleInfo;
import com.calvoza.vastfit.entity.health.chat.ChatMessageInfo;
import com.calvoza.vastfit.entity.health.hrv.HRVInfo;
import com.calvoza.vastfit.entity.health.hrv.HRVRecord;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarReference;
import com.calvoza.vastfit.entity.health.sugar.BloodSugarStandard;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * AbstractDaoSession keeps the database handle passed to super and the entity-class-to-DAO map
 * that registerDao fills. Its generic insert, update, delete, load and query methods pick a DAO
 * from that map, so they can only handle entities registered in the constructor below.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO. Each is assigned once in the constructor and reused by clear(),
     * so both lists must cover the same DAOs.
     */
    private final DaoConfig appVersionInfoDaoConfig;
    /**
     * Every config field is final, so each must be assigned in the constructor. Leaving one
     * unassigned is a compile error rather than a null discovered at runtime.
     */
    private final DaoConfig alarmInfoDaoConfig;
    private final DaoConfig deviceSettingDaoConfig;
    private final DaoConfig dialInfoDaoConfig;
    private final DaoConfig drinkRemindDaoConfig;
    private final DaoConfig messageNoticeDaoConfig;
    private final DaoConfig sedentaryRemindDaoConfig;
    private final DaoConfig sportSettingDaoConfig;
    private final DaoConfig targetInfoDaoConfig;
    private final DaoConfig unitSettingDaoConfig;
    /**
     * Info and Record entities of the same measurement use separate configs here. Each therefore
     * keeps its own cache and key lookup, and nothing in this class links the two.
     */
    private final DaoConfig heartRateInfoDaoConfig;
    private final DaoConfig heartRateRecordDaoConfig;
    private final DaoConfig bloodOxygenInfoDaoConfig;
    private final DaoConfig bloodOxygenRecordDaoConfig;
    private final DaoConfig bloodPressureInfoDaoConfig;
    private final DaoConfig bloodPressureRecordDaoConfig;
    private final DaoConfig sleepInfoDaoConfig;
    private final DaoConfig sleepRecordDaoConfig;
    private final DaoConfig sportDetailsDaoConfig;
    private final DaoConfig sportModeInfoDaoConfig;
    private final DaoConfig sportRecordDaoConfig;
    private final DaoConfig bloodSugarInfoDaoConfig;
    private final DaoConfig bloodSugarRecordDaoConfig;
    private final DaoConfig tempInfoDaoConfig;
    private final DaoConfig tempRecordDaoConfig;
    /**
     * The user entity's config gets no special handling. The constructor's single type argument is
     * applied to every config, so no entity can have a different scope type from the others in one
     * session.
     */
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig medicineInfoDaoConfig;
    private final DaoConfig menstrualCycleInfoDaoConfig;
    private final DaoConfig chatMessageInfoDaoConfig;
    private final DaoConfig hrvInfoDaoConfig;
    private final DaoConfig hrvRecordDaoConfig;
    private final DaoConfig bloodSugarReferenceDaoConfig;
    private final DaoConfig bloodSugarStandardDaoConfig;

    /**
     * Each DAO is created once per session and kept for its lifetime. Two DaoSession objects never
     * share DAO instances.
     */
    private final AppVersionInfoDao appVersionInfoDao;
    /**
     * Each DAO field is bound to the matching config field above during construction. Because the
     * field is final, the DAO cannot be swapped later.
     */
    private final AlarmInfoDao alarmInfoDao;
    private final DeviceSettingDao deviceSettingDao;
    private final DialInfoDao dialInfoDao;
    private final DrinkRemindDao drinkRemindDao;
    private final MessageNoticeDao messageNoticeDao;
    private final SedentaryRemindDao sedentaryRemindDao;
    private final SportSettingDao sportSettingDao;
    private final TargetInfoDao targetInfoDao;
    private final UnitSettingDao unitSettingDao;
    /**
     * clear() empties caches but never replaces these DAOs. A caller that keeps a DAO reference
     * across clear() still holds the session's live DAO.
     */
    private final HeartRateInfoDao heartRateInfoDao;
    private final HeartRateRecordDao heartRateRecordDao;
    private final BloodOxygenInfoDao bloodOxygenInfoDao;
    private final BloodOxygenRecordDao bloodOxygenRecordDao;
    private final BloodPressureInfoDao bloodPressureInfoDao;
    private final BloodPressureRecordDao bloodPressureRecordDao;
    private final SleepInfoDao sleepInfoDao;
    private final SleepRecordDao sleepRecordDao;
    private final SportDetailsDao sportDetailsDao;
    private final SportModeInfoDao sportModeInfoDao;
    private final SportRecordDao sportRecordDao;
    private final BloodSugarInfoDao bloodSugarInfoDao;
    private final BloodSugarRecordDao bloodSugarRecordDao;
    private final TempInfoDao tempInfoDao;
    private final TempRecordDao tempRecordDao;
    private final UserInfoDao userInfoDao;
    private final MedicineInfoDao medicineInfoDao;
    private final MenstrualCycleInfoDao menstrualCycleInfoDao;
    private final ChatMessageInfoDao chatMessageInfoDao;
    private final HRVInfoDao hrvInfoDao;
    private final HRVRecordDao hrvRecordDao;
    private final BloodSugarReferenceDao bloodSugarReferenceDao;
    private final BloodSugarStandardDao bloodSugarStandardDao;

    /**
     * daoConfigMap is expected to come from a DaoMaster that registered every DAO class used
     * below. Passing a map that lacks any of them fails during construction.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // All DAOs in this session run against this one database handle, so their reads and writes
        // share its connection and transactions.
        super(db);

        // The shared config from the master is cloned so the identity scope set up below belongs
        // to this session only. Without the clone, sessions would share one cache and could
        // overwrite each other's scope type. The get returns null for a DAO class the master did
        // not register, and the clone call then throws.
        appVersionInfoDaoConfig = daoConfigMap.get(AppVersionInfoDao.class).clone();
        // The scope type chosen for the session decides whether loaded entities are cached by key.
        // IdentityScopeType.None leaves this config without a cache.
        appVersionInfoDaoConfig.initIdentityScope(type);

        // Each remaining entity goes through the same two steps: clone, then initIdentityScope
        // with the same type. If any get or clone throws partway through, the constructor never
        // completes, so no half-built session is returned to the caller.
        alarmInfoDaoConfig = daoConfigMap.get(AlarmInfoDao.class).clone();
        alarmInfoDaoConfig.initIdentityScope(type);

        deviceSettingDaoConfig = daoConfigMap.get(DeviceSettingDao.class).clone();
        deviceSettingDaoConfig.initIdentityScope(type);

        dialInfoDaoConfig = daoConfigMap.get(DialInfoDao.class).clone();
        dialInfoDaoConfig.initIdentityScope(type);

        drinkRemindDaoConfig = daoConfigMap.get(DrinkRemindDao.class).clone();
        drinkRemindDaoConfig.initIdentityScope(type);

        messageNoticeDaoConfig = daoConfigMap.get(MessageNoticeDao.class).clone();
        messageNoticeDaoConfig.initIdentityScope(type);

        sedentaryRemindDaoConfig = daoConfigMap.get(SedentaryRemindDao.class).clone();
        sedentaryRemindDaoConfig.initIdentityScope(type);

        sportSettingDaoConfig = daoConfigMap.get(SportSettingDao.class).clone();
        sportSettingDaoConfig.initIdentityScope(type);

        targetInfoDaoConfig = daoConfigMap.get(TargetInfoDao.class).clone();
        targetInfoDaoConfig.initIdentityScope(type);

        unitSettingDaoConfig = daoConfigMap.get(UnitSettingDao.class).clone();
        unitSettingDaoConfig.initIdentityScope(type);

        // The health entity configs start here. Each config is independent, so their order has no
        // effect on behavior. Keeping it in step with the field list and the clear() list makes a
        // missing entry easy to spot.
        heartRateInfoDaoConfig = daoConfigMap.get(HeartRateInfoDao.class).clone();
        heartRateInfoDaoConfig.initIdentityScope(type);

        heartRateRecordDaoConfig = daoConfigMap.get(HeartRateRecordDao.class).clone();
        heartRateRecordDaoConfig.initIdentityScope(type);

        bloodOxygenInfoDaoConfig = daoConfigMap.get(BloodOxygenInfoDao.class).clone();
        bloodOxygenInfoDaoConfig.initIdentityScope(type);

        bloodOxygenRecordDaoConfig = daoConfigMap.get(BloodOxygenRecordDao.class).clone();
        bloodOxygenRecordDaoConfig.initIdentityScope(type);

        bloodPressureInfoDaoConfig = daoConfigMap.get(BloodPressureInfoDao.class).clone();
        bloodPressureInfoDaoConfig.initIdentityScope(type);

        bloodPressureRecordDaoConfig = daoConfigMap.get(BloodPressureRecordDao.class).clone();
        bloodPressureRecordDaoConfig.initIdentityScope(type);

        sleepInfoDaoConfig = daoConfigMap.get(SleepInfoDao.class).clone();
        sleepInfoDaoConfig.initIdentityScope(type);

        sleepRecordDaoConfig = daoConfigMap.get(SleepRecordDao.class).clone();
        sleepRecordDaoConfig.initIdentityScope(type);

        sportDetailsDaoConfig = daoConfigMap.get(SportDetailsDao.class).clone();
        sportDetailsDaoConfig.initIdentityScope(type);

        sportModeInfoDaoConfig = daoConfigMap.get(SportModeInfoDao.class).clone();
        sportModeInfoDaoConfig.initIdentityScope(type);

        sportRecordDaoConfig = daoConfigMap.get(SportRecordDao.class).clone();
        sportRecordDaoConfig.initIdentityScope(type);

        bloodSugarInfoDaoConfig = daoConfigMap.get(BloodSugarInfoDao.class).clone();
        bloodSugarInfoDaoConfig.initIdentityScope(type);

        bloodSugarRecordDaoConfig = daoConfigMap.get(BloodSugarRecordDao.class).clone();
        bloodSugarRecordDaoConfig.initIdentityScope(type);

        tempInfoDaoConfig = daoConfigMap.get(TempInfoDao.class).clone();
        tempInfoDaoConfig.initIdentityScope(type);

        tempRecordDaoConfig = daoConfigMap.get(TempRecordDao.class).clone();
        tempRecordDaoConfig.initIdentityScope(type);

        // This is the same clone-then-scope step as for the other configs. The user entity's DAO
        // below is built from this clone, not from the config in the master's map.
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        medicineInfoDaoConfig = daoConfigMap.get(MedicineInfoDao.class).clone();
        medicineInfoDaoConfig.initIdentityScope(type);

        menstrualCycleInfoDaoConfig = daoConfigMap.get(MenstrualCycleInfoDao.class).clone();
        menstrualCycleInfoDaoConfig.initIdentityScope(type);

        chatMessageInfoDaoConfig = daoConfigMap.get(ChatMessageInfoDao.class).clone();
        chatMessageInfoDaoConfig.initIdentityScope(type);

        hrvInfoDaoConfig = daoConfigMap.get(HRVInfoDao.class).clone();
        hrvInfoDaoConfig.initIdentityScope(type);

        hrvRecordDaoConfig = daoConfigMap.get(HRVRecordDao.class).clone();
        hrvRecordDaoConfig.initIdentityScope(type);

        // This is the last clone-and-scope pair. A new entity needs its config added here, and
        // also needs entries in the DAO list, the registerDao list, the clear() list and a getter.
        bloodSugarReferenceDaoConfig = daoConfigMap.get(BloodSugarReferenceDao.class).clone();
        bloodSugarReferenceDaoConfig.initIdentityScope(type);

        bloodSugarStandardDaoConfig = daoConfigMap.get(BloodSugarStandardDao.class).clone();
        bloodSugarStandardDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope set, because each DAO
        // reads its cache from the config it is given. Each DAO also receives this session, so it
        // can reach the others through it.
        appVersionInfoDao = new AppVersionInfoDao(appVersionInfoDaoConfig, this);
        // Each DAO constructor receives only its own config and this session. DAO fields assigned
        // later in this sequence are still null at that point. A session getter called from inside
        // one of these constructors would therefore return null for any DAO built after it.
        alarmInfoDao = new AlarmInfoDao(alarmInfoDaoConfig, this);
        deviceSettingDao = new DeviceSettingDao(deviceSettingDaoConfig, this);
        dialInfoDao = new DialInfoDao(dialInfoDaoConfig, this);
        drinkRemindDao = new DrinkRemindDao(drinkRemindDaoConfig, this);
        messageNoticeDao = new MessageNoticeDao(messageNoticeDaoConfig, this);
        sedentaryRemindDao = new SedentaryRemindDao(sedentaryRemindDaoConfig, this);
        sportSettingDao = new SportSettingDao(sportSettingDaoConfig, this);
        targetInfoDao = new TargetInfoDao(targetInfoDaoConfig, this);
        unitSettingDao = new UnitSettingDao(unitSettingDaoConfig, this);
        // Each health DAO shares its config object with the field that clear() uses. The cache
        // clear() empties is therefore the same one this DAO reads.
        heartRateInfoDao = new HeartRateInfoDao(heartRateInfoDaoConfig, this);
        heartRateRecordDao = new HeartRateRecordDao(heartRateRecordDaoConfig, this);
        bloodOxygenInfoDao = new BloodOxygenInfoDao(bloodOxygenInfoDaoConfig, this);
        bloodOxygenRecordDao = new BloodOxygenRecordDao(bloodOxygenRecordDaoConfig, this);
        bloodPressureInfoDao = new BloodPressureInfoDao(bloodPressureInfoDaoConfig, this);
        bloodPressureRecordDao = new BloodPressureRecordDao(bloodPressureRecordDaoConfig, this);
        sleepInfoDao = new SleepInfoDao(sleepInfoDaoConfig, this);
        sleepRecordDao = new SleepRecordDao(sleepRecordDaoConfig, this);
        sportDetailsDao = new SportDetailsDao(sportDetailsDaoConfig, this);
        sportModeInfoDao = new SportModeInfoDao(sportModeInfoDaoConfig, this);
        sportRecordDao = new SportRecordDao(sportRecordDaoConfig, this);
        bloodSugarInfoDao = new BloodSugarInfoDao(bloodSugarInfoDaoConfig, this);
        bloodSugarRecordDao = new BloodSugarRecordDao(bloodSugarRecordDaoConfig, this);
        tempInfoDao = new TempInfoDao(tempInfoDaoConfig, this);
        tempRecordDao = new TempRecordDao(tempRecordDaoConfig, this);
        // Example: with IdentityScopeType.Session, two loads of the same key through this DAO
        // return one UserInfo object. With IdentityScopeType.None, each load builds a new one.
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        medicineInfoDao = new MedicineInfoDao(medicineInfoDaoConfig, this);
        menstrualCycleInfoDao = new MenstrualCycleInfoDao(menstrualCycleInfoDaoConfig, this);
        chatMessageInfoDao = new ChatMessageInfoDao(chatMessageInfoDaoConfig, this);
        hrvInfoDao = new HRVInfoDao(hrvInfoDaoConfig, this);
        hrvRecordDao = new HRVRecordDao(hrvRecordDaoConfig, this);
        bloodSugarReferenceDao = new BloodSugarReferenceDao(bloodSugarReferenceDaoConfig, this);
        bloodSugarStandardDao = new BloodSugarStandardDao(bloodSugarStandardDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic entity methods can find the
        // right DAO from an object's class. An entity class missing from this list fails those
        // calls even though its typed getter still works.
        registerDao(AppVersionInfo.class, appVersionInfoDao);
        // registerDao's generic signature ties each class to a DAO of that entity type, so pairing
        // an entity with the wrong DAO does not compile. Registering the same class twice would
        // replace the earlier DAO in the map.
        registerDao(AlarmInfo.class, alarmInfoDao);
        registerDao(DeviceSetting.class, deviceSettingDao);
        registerDao(DialInfo.class, dialInfoDao);
        registerDao(DrinkRemind.class, drinkRemindDao);
        registerDao(MessageNotice.class, messageNoticeDao);
        registerDao(SedentaryRemind.class, sedentaryRemindDao);
        registerDao(SportSetting.class, sportSettingDao);
        registerDao(TargetInfo.class, targetInfoDao);
        registerDao(UnitSetting.class, unitSettingDao);
        // The generic methods look up the DAO by the object's exact runtime class. An instance of
        // a subclass of a registered entity would therefore find no DAO.
        registerDao(HeartRateInfo.class, heartRateInfoDao);
        registerDao(HeartRateRecord.class, heartRateRecordDao);
        registerDao(BloodOxygenInfo.class, bloodOxygenInfoDao);
        registerDao(BloodOxygenRecord.class, bloodOxygenRecordDao);
        registerDao(BloodPressureInfo.class, bloodPressureInfoDao);
        registerDao(BloodPressureRecord.class, bloodPressureRecordDao);
        registerDao(SleepInfo.class, sleepInfoDao);
        registerDao(SleepRecord.class, sleepRecordDao);
        registerDao(SportDetails.class, sportDetailsDao);
        registerDao(SportModeInfo.class, sportModeInfoDao);
        registerDao(SportRecord.class, sportRecordDao);
        registerDao(BloodSugarInfo.class, bloodSugarInfoDao);
        registerDao(BloodSugarRecord.class, bloodSugarRecordDao);
        registerDao(TempInfo.class, tempInfoDao);
        registerDao(TempRecord.class, tempRecordDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(MedicineInfo.class, medicineInfoDao);
        registerDao(MenstrualCycleInfo.class, menstrualCycleInfoDao);
        // Registration happens only after every DAO above has been built, so no null DAO is ever
        // placed in the map.
        registerDao(ChatMessageInfo.class, chatMessageInfoDao);
        registerDao(HRVInfo.class, hrvInfoDao);
        registerDao(HRVRecord.class, hrvRecordDao);
        registerDao(BloodSugarReference.class, bloodSugarReferenceDao);
        registerDao(BloodSugarStandard.class, bloodSugarStandardDao);
    }
    
    /**
     * Empties only the in-memory identity caches; no database row is touched. Entity objects
     * already handed out stay as they are, but later loads create fresh instances instead of
     * returning those objects. Configs built with no identity scope are expected to ignore this
     * call.
     */
    public void clear() {
        // Each call empties the cache of one config. The DAOs hold these same config objects, so
        // every later load through them goes back to the database for the rows.
        appVersionInfoDaoConfig.clearIdentityScope();
        alarmInfoDaoConfig.clearIdentityScope();
        deviceSettingDaoConfig.clearIdentityScope();
        dialInfoDaoConfig.clearIdentityScope();
        drinkRemindDaoConfig.clearIdentityScope();
        messageNoticeDaoConfig.clearIdentityScope();
        sedentaryRemindDaoConfig.clearIdentityScope();
        sportSettingDaoConfig.clearIdentityScope();
        targetInfoDaoConfig.clearIdentityScope();
        unitSettingDaoConfig.clearIdentityScope();
        // Example: under a Session scope, a HeartRateInfo loaded with some key before clear() and
        // loaded again after it gives two distinct objects. Changes made to the first object are
        // not seen through the second until that data is written and read back.
        heartRateInfoDaoConfig.clearIdentityScope();
        heartRateRecordDaoConfig.clearIdentityScope();
        bloodOxygenInfoDaoConfig.clearIdentityScope();
        bloodOxygenRecordDaoConfig.clearIdentityScope();
        bloodPressureInfoDaoConfig.clearIdentityScope();
        bloodPressureRecordDaoConfig.clearIdentityScope();
        sleepInfoDaoConfig.clearIdentityScope();
        sleepRecordDaoConfig.clearIdentityScope();
        sportDetailsDaoConfig.clearIdentityScope();
        sportModeInfoDaoConfig.clearIdentityScope();
        sportRecordDaoConfig.clearIdentityScope();
        bloodSugarInfoDaoConfig.clearIdentityScope();
        // These calls have no effect on one another, so their order does not matter. None of them
        // writes to the database, so clear() needs no transaction.
        bloodSugarRecordDaoConfig.clearIdentityScope();
        tempInfoDaoConfig.clearIdentityScope();
        tempRecordDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        medicineInfoDaoConfig.clearIdentityScope();
        menstrualCycleInfoDaoConfig.clearIdentityScope();
        chatMessageInfoDaoConfig.clearIdentityScope();
        hrvInfoDaoConfig.clearIdentityScope();
        hrvRecordDaoConfig.clearIdentityScope();
        bloodSugarReferenceDaoConfig.clearIdentityScope();
        // A config that is set up in the constructor but left out of this list would keep its
        // cache across clear(). It would keep returning objects loaded before the call.
        bloodSugarStandardDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the instance built in the constructor, so repeated calls within one
     * session give the same DAO and the same identity cache.
     */
    public AppVersionInfoDao getAppVersionInfoDao() {
        return appVersionInfoDao;
    }

    /**
     * Like every getter here, this returns a field the constructor assigns with a new DAO. Once
     * the session exists, the getter never returns null.
     */
    public AlarmInfoDao getAlarmInfoDao() {
        return alarmInfoDao;
    }

    public DeviceSettingDao getDeviceSettingDao() {
        return deviceSettingDao;
    }

    public DialInfoDao getDialInfoDao() {
        return dialInfoDao;
    }

    public DrinkRemindDao getDrinkRemindDao() {
        return drinkRemindDao;
    }

    public MessageNoticeDao getMessageNoticeDao() {
        return messageNoticeDao;
    }

    public SedentaryRemindDao getSedentaryRemindDao() {
        return sedentaryRemindDao;
    }

    public SportSettingDao getSportSettingDao() {
        return sportSettingDao;
    }

    public TargetInfoDao getTargetInfoDao() {
        return targetInfoDao;
    }

    public UnitSettingDao getUnitSettingDao() {
        return unitSettingDao;
    }

    /**
     * Callers receive the session's shared DAO, not a copy. Entities cached through it are shared
     * by every caller that uses this session, until clear() runs.
     */
    public HeartRateInfoDao getHeartRateInfoDao() {
        return heartRateInfoDao;
    }

    public HeartRateRecordDao getHeartRateRecordDao() {
        return heartRateRecordDao;
    }

    public BloodOxygenInfoDao getBloodOxygenInfoDao() {
        return bloodOxygenInfoDao;
    }

    public BloodOxygenRecordDao getBloodOxygenRecordDao() {
        return bloodOxygenRecordDao;
    }

    public BloodPressureInfoDao getBloodPressureInfoDao() {
        return bloodPressureInfoDao;
    }

    public BloodPressureRecordDao getBloodPressureRecordDao() {
        return bloodPressureRecordDao;
    }

    public SleepInfoDao getSleepInfoDao() {
        return sleepInfoDao;
    }

    /**
     * Records loaded through this DAO and through the generic methods for SleepRecord come from
     * the same DAO. They therefore share one cache.
     */
    public SleepRecordDao getSleepRecordDao() {
        return sleepRecordDao;
    }

    public SportDetailsDao getSportDetailsDao() {
        return sportDetailsDao;
    }

    public SportModeInfoDao getSportModeInfoDao() {
        return sportModeInfoDao;
    }

    public SportRecordDao getSportRecordDao() {
        return sportRecordDao;
    }

    public BloodSugarInfoDao getBloodSugarInfoDao() {
        return bloodSugarInfoDao;
    }

    public BloodSugarRecordDao getBloodSugarRecordDao() {
        return bloodSugarRecordDao;
    }

    public TempInfoDao getTempInfoDao() {
        return tempInfoDao;
    }

    public TempRecordDao getTempRecordDao() {
        return tempRecordDao;
    }

    /**
     * The object returned here is the same DAO that the generic entity methods pick for UserInfo,
     * because that exact instance was registered for UserInfo.class in the constructor.
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public MedicineInfoDao getMedicineInfoDao() {
        return medicineInfoDao;
    }

    public MenstrualCycleInfoDao getMenstrualCycleInfoDao() {
        return menstrualCycleInfoDao;
    }

    public ChatMessageInfoDao getChatMessageInfoDao() {
        return chatMessageInfoDao;
    }

    public HRVInfoDao getHRVInfoDao() {
        return hrvInfoDao;
    }

    public HRVRecordDao getHRVRecordDao() {
        return hrvRecordDao;
    }

    public BloodSugarReferenceDao getBloodSugarReferenceDao() {
        return bloodSugarReferenceDao;
    }

    public BloodSugarStandardDao getBloodSugarStandardDao() {
        // This is the last getter. It follows the same pattern, returning the instance built and
        // registered for BloodSugarStandard.class in the constructor.
        return bloodSugarStandardDao;
    }

}
