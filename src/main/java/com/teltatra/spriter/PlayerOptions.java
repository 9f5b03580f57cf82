/*
 * Holds the player's option set as a tagged message and keeps one shared instance of it. reset()
 * gives every serialized field a default, and writeFields and countFields test each field against
 * that same default, so a field goes out as a short tag plus its value only when it differs from
 * it. writeHeader frames the message as a fixed int marker, the field count, then the fields;
 * readField maps each tag back to its field and passes other tags to BaseMessage. The fields from
 * battleOwnBase onward and tintColor sit outside this path: they are not reset, written or read
 * here. initInstance must run before getInstance returns anything but null.
 */
package com.teltatra.spriter;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class PlayerOptions extends BaseMessage {
   /**
    * Null until initInstance runs; getInstance returns it as it stands, so ResourceDisplay and
    * SyncTimer, which read showResources and showTimer from it, need initInstance to have run
    * first.
    */
   public static PlayerOptions instance;
   /**
    * Defaults to -1 in reset(), and -1 is also the value writeFields and countFields treat as
    * absent, so an explicit -1 is never sent.
    */
   public int baseLevel;
   public int bonusLevel;
   public boolean fastMode;
   public boolean lowQuality;
   /**
    * Null means absent; a non-null array, even one of length zero, is written and counted as a
    * field.
    */
   public int[] extraIds;
   public boolean hasBonus;
   public boolean showBadge;
   public int levelCap;
   public boolean autoPlay;
   public int slotGold;
   public int slotWax;
   public int slotRubies;
   public int slotHoney;
   public int slotIron;
   public int slotWood;
   public int slotStone;
   public int slotClay;
   /**
    * unitSpeed and unitScale default to 1, not 0, so for these two it is the value 1 that is left
    * off the wire.
    */
   public int unitSpeed;
   public int unitScale;
   public int unitCount;
   public int unitLimit;
   public boolean soundOn;
   public boolean musicOn;
   public boolean vibrateOn;
   public boolean notifyOn;
   public boolean chatOn;
   public boolean tutorialOn;
   public boolean rankOn;
   public boolean premium;
   public String[] blockedNames;
   public boolean allowTrade;
   public boolean allowGift;
   public boolean allowVisit;
   public boolean allowChat;
   public boolean allowInvite;
   public boolean allowRaid;
   public boolean allowDuel;
   public boolean allowGuild;
   public boolean allowAlliance;
   /**
    * timeoutA, delayA and delayB default to -1 and timeoutB to 1; each is sent only when it
    * differs from its own default.
    */
   public int timeoutA;
   public int timeoutB;
   public boolean autoCollect;
   public int delayA;
   public boolean hideRank;
   public boolean hideGuild;
   public boolean showResources;
   public boolean showTimer;
   public int delayB;
   /**
    * languageCode and regionCode default to null and are written with writeString only when
    * StringUtils.areEqual finds them different from null.
    */
   public String languageCode;
   public String regionCode;
   public boolean debugA;
   public boolean debugB;
   public boolean debugC;
   /**
    * Debug settings, set from the debug menu (DebugSettingsSaver) and never written or read as
    * message fields. loginAsLocalData and presetMode are -1 when unset.
    */
   public boolean battleOwnBase;
   public boolean dontRequireAnyTroops;
   public boolean enableUnlimitedInventory;
   public boolean infiniteBattleTime;
   public boolean unlimitedChallenge;
   public boolean ignoreProductionUnitUpgradeLimits;
   public boolean ignoreServerStaticData;
   public boolean ignoreTownHallBuildingLimits;
   public boolean showFpsGraph;
   public boolean showAllWatchesOnDevice;
   public boolean destroyParkCheck;
   public boolean fastBoot;
   public boolean friendsTest;
   public boolean allMercsUnlocked;
   public boolean neverKickOut;
   public boolean unlockAllSinglePlayer;
   public boolean ignoreBuilderLimits;
   public boolean ninjaAttack;
   public boolean obstacleMoveAllowed;
   public boolean obstacleNoRemove;
   public boolean pirateIgnoreMinimumTownHallLevel;
   public boolean profilingShowReplay;
   public boolean questsUseLocalIgnoreServer;
   public boolean replaysLogEnabled;
   public boolean replaysShowExtraSpeeds;
   public boolean resourceSyncToolEnabled;
   public boolean timeSyncToolEnabled;
   public boolean disableLocationRequest;
   public boolean allowLoginWhileOffline;
   public boolean alwaysShowReplayButton;
   public boolean ignoreBuildLimits;
   public boolean debugMessages;
   public boolean refactorTest;
   public boolean showAllUsers;
   public boolean debugMenuOpen;
   public int attackUserId;
   public int battleBaseWithCreatorId;
   public int unlimitedCavalry;
   public int unlimitedDemo;
   public int unlimitedDragon;
   public int unlimitedElite;
   public int unlimitedEliteRanged;
   public int unlimitedFirePotion;
   public int unlimitedFlying;
   public int unlimitedHealer;
   public int unlimitedHealthPotion;
   public int unlimitedMelee;
   public int unlimitedRanged;
   public int unlimitedSwiftnessPotion;
   public int unlimitedThief;
   public int questUseLiveAtRevision;
   public int questsLoggingLevel;
   public int jumpToDebugReplayAtIndex;
   public int loginAsLocalData = -1;
   public int presetMode = -1;
   public String loginWithFacebookId;
   public String loginWithUdid;
   /**
    * Static status, set to 2 by initInstance and to 0 by resetState; no other code here changes
    * it.
    */
   public static int state;
   /**
    * Set only by this initializer: reset() leaves it alone and it is neither written nor read, so
    * it keeps its value across reset and a write/read round trip.
    */
   public int tintColor = -47863478;
   /**
    * Static and shared by all instances; it stays 0 until resetState assigns it.
    */
   public static int baseColor;

   /**
    * Sets state before creating, so state already reads 2 while create runs; calling this again
    * replaces instance with a freshly reset object.
    */
   public static void initInstance() {
      state = 2;
      instance = create();
   }

   public static void log(String message) {
   }

   /**
    * Field initializers run first (loginAsLocalData and presetMode at -1, tintColor), then reset()
    * puts the serialized fields at their defaults.
    */
   public static PlayerOptions create() {
      return (new PlayerOptions()).reset();
   }

   /**
    * Puts the static state back to 0 and sets baseColor, but leaves instance in place, so
    * getInstance still returns the same object afterwards.
    */
   public static void resetState() {
      state = 0;
      baseColor = -14521588;
   }

   public static int getState() {
      return state;
   }

   public static PlayerOptions getInstance() {
      return instance;
   }

   /**
    * Returns this so create can chain it. The fields from battleOwnBase onward and tintColor are
    * not touched, so an instance reused through reset keeps its debug settings.
    */
   public final PlayerOptions reset() {
      // Lets BaseMessage restore its own fields before this class sets its defaults.
      this.resetBase();
      // Each default below must equal the value that writeFields and countFields test against. If
      // one is changed without the others, the default goes on the wire, or a value that was set
      // is silently dropped.
      this.baseLevel = -1;
      this.bonusLevel = 0;
      this.fastMode = false;
      this.lowQuality = false;
      this.extraIds = null;
      this.hasBonus = false;
      this.showBadge = false;
      this.levelCap = 0;
      this.autoPlay = false;
      this.slotGold = 0;
      this.slotWax = 0;
      this.slotRubies = 0;
      this.slotHoney = 0;
      this.slotIron = 0;
      this.slotWood = 0;
      this.slotStone = 0;
      this.slotClay = 0;
      this.unitSpeed = 1;
      this.unitScale = 1;
      this.unitCount = 0;
      this.unitLimit = 0;
      this.soundOn = false;
      this.musicOn = false;
      this.vibrateOn = false;
      this.notifyOn = false;
      this.chatOn = false;
      this.tutorialOn = false;
      this.rankOn = false;
      this.premium = false;
      this.blockedNames = null;
      this.allowTrade = false;
      this.allowGift = false;
      this.allowVisit = false;
      this.allowChat = false;
      this.allowInvite = false;
      this.allowRaid = false;
      this.allowDuel = false;
      this.allowGuild = false;
      this.allowAlliance = false;
      this.timeoutA = -1;
      this.timeoutB = 1;
      this.autoCollect = false;
      this.delayA = -1;
      this.hideRank = false;
      this.hideGuild = false;
      this.showResources = false;
      this.showTimer = false;
      this.delayB = -1;
      this.languageCode = null;
      this.regionCode = null;
      this.debugA = false;
      this.debugB = false;
      this.debugC = false;
      return this;
   }

   /**
    * The count comes from countFields before any field is written, so it is right only while
    * countFields and writeFields test identical conditions, both in this class and in BaseMessage.
    */
   @Override
   public void writeHeader(DataWriter writer) {
      // Fixed int marker written ahead of every PlayerOptions message.
      writer.writeInt(-2135036273);
      writer.writeInt(this.countFields());
      this.writeFields(writer);
   }

   /**
    * Each field is a short tag followed by its value, in field declaration order; a field equal to
    * its reset() default is skipped. Example: with only baseLevel 5 and soundOn true set, this
    * writes BaseMessage's fields, then tag -12701 with int 5, then tag -2673 with boolean true.
    */
   @Override
   public void writeFields(DataWriter writer) {
      // Base fields come first, matching countFields, which starts from super.countFields().
      super.writeFields(writer);
      if (this.baseLevel != -1) {
         writer.writeShort((short)-12701);
         writer.writeInt(this.baseLevel);
      }

      if (this.bonusLevel != 0) {
         writer.writeShort((short)28825);
         writer.writeInt(this.bonusLevel);
      }

      // Boolean fields are sent only when true, so the boolean written is always true; a false
      // value is conveyed by the tag being absent.
      if (this.fastMode) {
         writer.writeShort((short)-17149);
         writer.writeBoolean(this.fastMode);
      }

      if (this.lowQuality) {
         writer.writeShort((short)29138);
         writer.writeBoolean(this.lowQuality);
      }

      // Tested against null, not length, so an empty array is still tagged and sent.
      if (this.extraIds != null) {
         writer.writeShort((short)16210);
         writer.writeIntArray(this.extraIds);
      }

      if (this.hasBonus) {
         writer.writeShort((short)-26821);
         writer.writeBoolean(this.hasBonus);
      }

      if (this.showBadge) {
         writer.writeShort((short)8632);
         writer.writeBoolean(this.showBadge);
      }

      if (this.levelCap != 0) {
         writer.writeShort((short)-26824);
         writer.writeInt(this.levelCap);
      }

      if (this.autoPlay) {
         writer.writeShort((short)9793);
         writer.writeBoolean(this.autoPlay);
      }

      if (this.slotGold != 0) {
         writer.writeShort((short)16927);
         writer.writeInt(this.slotGold);
      }

      if (this.slotWax != 0) {
         writer.writeShort((short)-17009);
         writer.writeInt(this.slotWax);
      }

      if (this.slotRubies != 0) {
         writer.writeShort((short)20532);
         writer.writeInt(this.slotRubies);
      }

      if (this.slotHoney != 0) {
         writer.writeShort((short)7003);
         writer.writeInt(this.slotHoney);
      }

      if (this.slotIron != 0) {
         writer.writeShort((short)-10035);
         writer.writeInt(this.slotIron);
      }

      if (this.slotWood != 0) {
         writer.writeShort((short)-31980);
         writer.writeInt(this.slotWood);
      }

      if (this.slotStone != 0) {
         writer.writeShort((short)11003);
         writer.writeInt(this.slotStone);
      }

      if (this.slotClay != 0) {
         writer.writeShort((short)-10799);
         writer.writeInt(this.slotClay);
      }

      // Compared with 1, its reset() default, unlike the slot fields just above, which are
      // compared with 0.
      if (this.unitSpeed != 1) {
         writer.writeShort((short)-21010);
         writer.writeInt(this.unitSpeed);
      }

      if (this.unitScale != 1) {
         writer.writeShort((short)4111);
         writer.writeInt(this.unitScale);
      }

      if (this.unitCount != 0) {
         writer.writeShort((short)-5162);
         writer.writeInt(this.unitCount);
      }

      if (this.unitLimit != 0) {
         writer.writeShort((short)5065);
         writer.writeInt(this.unitLimit);
      }

      if (this.soundOn) {
         writer.writeShort((short)-2673);
         writer.writeBoolean(this.soundOn);
      }

      if (this.musicOn) {
         writer.writeShort((short)-2433);
         writer.writeBoolean(this.musicOn);
      }

      if (this.vibrateOn) {
         writer.writeShort((short)14104);
         writer.writeBoolean(this.vibrateOn);
      }

      if (this.notifyOn) {
         writer.writeShort((short)4868);
         writer.writeBoolean(this.notifyOn);
      }

      if (this.chatOn) {
         writer.writeShort((short)-14025);
         writer.writeBoolean(this.chatOn);
      }

      if (this.tutorialOn) {
         writer.writeShort((short)9361);
         writer.writeBoolean(this.tutorialOn);
      }

      if (this.rankOn) {
         writer.writeShort((short)-12646);
         writer.writeBoolean(this.rankOn);
      }

      if (this.premium) {
         writer.writeShort((short)8346);
         writer.writeBoolean(this.premium);
      }

      // A non-null blockedNames goes out through writeStringArray, including an empty array.
      if (this.blockedNames != null) {
         writer.writeShort((short)19068);
         writer.writeStringArray(this.blockedNames);
      }

      if (this.allowTrade) {
         writer.writeShort((short)14437);
         writer.writeBoolean(this.allowTrade);
      }

      if (this.allowGift) {
         writer.writeShort((short)-31200);
         writer.writeBoolean(this.allowGift);
      }

      if (this.allowVisit) {
         writer.writeShort((short)-20984);
         writer.writeBoolean(this.allowVisit);
      }

      if (this.allowChat) {
         writer.writeShort((short)6062);
         writer.writeBoolean(this.allowChat);
      }

      if (this.allowInvite) {
         writer.writeShort((short)20395);
         writer.writeBoolean(this.allowInvite);
      }

      if (this.allowRaid) {
         writer.writeShort((short)-19390);
         writer.writeBoolean(this.allowRaid);
      }

      if (this.allowDuel) {
         writer.writeShort((short)-2649);
         writer.writeBoolean(this.allowDuel);
      }

      if (this.allowGuild) {
         writer.writeShort((short)-27674);
         writer.writeBoolean(this.allowGuild);
      }

      if (this.allowAlliance) {
         writer.writeShort((short)-22773);
         writer.writeBoolean(this.allowAlliance);
      }

      // Compared with -1, its own default; a timeoutA of 0 is therefore sent.
      if (this.timeoutA != -1) {
         writer.writeShort((short)-16825);
         writer.writeInt(this.timeoutA);
      }

      if (this.timeoutB != 1) {
         writer.writeShort((short)-30137);
         writer.writeInt(this.timeoutB);
      }

      if (this.autoCollect) {
         writer.writeShort((short)6511);
         writer.writeBoolean(this.autoCollect);
      }

      if (this.delayA != -1) {
         writer.writeShort((short)-23345);
         writer.writeInt(this.delayA);
      }

      if (this.hideRank) {
         writer.writeShort((short)-20196);
         writer.writeBoolean(this.hideRank);
      }

      if (this.hideGuild) {
         writer.writeShort((short)21164);
         writer.writeBoolean(this.hideGuild);
      }

      if (this.showResources) {
         writer.writeShort((short)-15985);
         writer.writeBoolean(this.showResources);
      }

      if (this.showTimer) {
         writer.writeShort((short)21731);
         writer.writeBoolean(this.showTimer);
      }

      if (this.delayB != -1) {
         writer.writeShort((short)-6510);
         writer.writeInt(this.delayB);
      }

      if (!StringUtils.areEqual(this.languageCode, null)) {
         writer.writeShort((short)16727);
         writer.writeString(this.languageCode);
      }

      if (!StringUtils.areEqual(this.regionCode, null)) {
         writer.writeShort((short)-2176);
         writer.writeString(this.regionCode);
      }

      if (this.debugA) {
         writer.writeShort((short)-23853);
         writer.writeBoolean(this.debugA);
      }

      if (this.debugB) {
         writer.writeShort((short)31358);
         writer.writeBoolean(this.debugB);
      }

      if (this.debugC) {
         writer.writeShort((short)32247);
         writer.writeBoolean(this.debugC);
      }
   }

   /**
    * Not a byte count: it adds up only the int fields, ignoring booleans, arrays and strings, then
    * adds BaseMessage's value.
    */
   @Override
   public int computeSize() {
      // Sums the int fields; values above 100000 in magnitude are shifted down first.
      int sum = 0;
      // Example: baseLevel 42 adds 42; a slotGold of 160000 exceeds 100000 and adds 160000 >> 4 =
      // 10000, while -160000 adds -10000 because >> keeps the sign. With every field at its
      // reset() default, the ints here add up to -1.
      sum += MathUtil.absInt(this.baseLevel) > 100000 ? this.baseLevel >> 4 : this.baseLevel;
      sum += MathUtil.absInt(this.bonusLevel) > 100000 ? this.bonusLevel >> 4 : this.bonusLevel;
      sum += MathUtil.absInt(this.levelCap) > 100000 ? this.levelCap >> 4 : this.levelCap;
      sum += MathUtil.absInt(this.slotGold) > 100000 ? this.slotGold >> 4 : this.slotGold;
      sum += MathUtil.absInt(this.slotWax) > 100000 ? this.slotWax >> 4 : this.slotWax;
      sum += MathUtil.absInt(this.slotRubies) > 100000 ? this.slotRubies >> 4 : this.slotRubies;
      sum += MathUtil.absInt(this.slotHoney) > 100000 ? this.slotHoney >> 4 : this.slotHoney;
      sum += MathUtil.absInt(this.slotIron) > 100000 ? this.slotIron >> 4 : this.slotIron;
      sum += MathUtil.absInt(this.slotWood) > 100000 ? this.slotWood >> 4 : this.slotWood;
      sum += MathUtil.absInt(this.slotStone) > 100000 ? this.slotStone >> 4 : this.slotStone;
      sum += MathUtil.absInt(this.slotClay) > 100000 ? this.slotClay >> 4 : this.slotClay;
      sum += MathUtil.absInt(this.unitSpeed) > 100000 ? this.unitSpeed >> 4 : this.unitSpeed;
      sum += MathUtil.absInt(this.unitScale) > 100000 ? this.unitScale >> 4 : this.unitScale;
      sum += MathUtil.absInt(this.unitCount) > 100000 ? this.unitCount >> 4 : this.unitCount;
      sum += MathUtil.absInt(this.unitLimit) > 100000 ? this.unitLimit >> 4 : this.unitLimit;
      sum += MathUtil.absInt(this.timeoutA) > 100000 ? this.timeoutA >> 4 : this.timeoutA;
      sum += MathUtil.absInt(this.timeoutB) > 100000 ? this.timeoutB >> 4 : this.timeoutB;
      sum += MathUtil.absInt(this.delayA) > 100000 ? this.delayA >> 4 : this.delayA;
      sum += MathUtil.absInt(this.delayB) > 100000 ? this.delayB >> 4 : this.delayB;
      // BaseMessage's own computeSize is added last.
      return sum + super.computeSize();
   }

   /**
    * Must count exactly the fields that writeFields emits, condition for condition, because
    * writeHeader writes this number ahead of them.
    */
   @Override
   public int countFields() {
      int count = super.countFields();
      if (this.baseLevel != -1) {
         ++count;
      }

      if (this.bonusLevel != 0) {
         ++count;
      }

      if (this.fastMode) {
         ++count;
      }

      if (this.lowQuality) {
         ++count;
      }

      // A null array is not counted and an empty one is, matching writeFields.
      if (this.extraIds != null) {
         ++count;
      }

      if (this.hasBonus) {
         ++count;
      }

      if (this.showBadge) {
         ++count;
      }

      if (this.levelCap != 0) {
         ++count;
      }

      if (this.autoPlay) {
         ++count;
      }

      if (this.slotGold != 0) {
         ++count;
      }

      if (this.slotWax != 0) {
         ++count;
      }

      if (this.slotRubies != 0) {
         ++count;
      }

      if (this.slotHoney != 0) {
         ++count;
      }

      if (this.slotIron != 0) {
         ++count;
      }

      if (this.slotWood != 0) {
         ++count;
      }

      if (this.slotStone != 0) {
         ++count;
      }

      if (this.slotClay != 0) {
         ++count;
      }

      if (this.unitSpeed != 1) {
         ++count;
      }

      if (this.unitScale != 1) {
         ++count;
      }

      if (this.unitCount != 0) {
         ++count;
      }

      if (this.unitLimit != 0) {
         ++count;
      }

      if (this.soundOn) {
         ++count;
      }

      if (this.musicOn) {
         ++count;
      }

      if (this.vibrateOn) {
         ++count;
      }

      if (this.notifyOn) {
         ++count;
      }

      if (this.chatOn) {
         ++count;
      }

      if (this.tutorialOn) {
         ++count;
      }

      if (this.rankOn) {
         ++count;
      }

      if (this.premium) {
         ++count;
      }

      if (this.blockedNames != null) {
         ++count;
      }

      if (this.allowTrade) {
         ++count;
      }

      if (this.allowGift) {
         ++count;
      }

      if (this.allowVisit) {
         ++count;
      }

      if (this.allowChat) {
         ++count;
      }

      if (this.allowInvite) {
         ++count;
      }

      if (this.allowRaid) {
         ++count;
      }

      if (this.allowDuel) {
         ++count;
      }

      if (this.allowGuild) {
         ++count;
      }

      if (this.allowAlliance) {
         ++count;
      }

      if (this.timeoutA != -1) {
         ++count;
      }

      if (this.timeoutB != 1) {
         ++count;
      }

      if (this.autoCollect) {
         ++count;
      }

      if (this.delayA != -1) {
         ++count;
      }

      if (this.hideRank) {
         ++count;
      }

      if (this.hideGuild) {
         ++count;
      }

      if (this.showResources) {
         ++count;
      }

      if (this.showTimer) {
         ++count;
      }

      if (this.delayB != -1) {
         ++count;
      }

      // Uses the same StringUtils.areEqual test as writeFields, so a string is counted exactly
      // when it is written.
      if (!StringUtils.areEqual(this.languageCode, null)) {
         ++count;
      }

      if (!StringUtils.areEqual(this.regionCode, null)) {
         ++count;
      }

      if (this.debugA) {
         ++count;
      }

      if (this.debugB) {
         ++count;
      }

      if (this.debugC) {
         ++count;
      }

      // Example: a freshly reset message with only bonusLevel 3 and premium true gives
      // super.countFields() + 2.
      return count;
   }

   /**
    * Called once the tag has been read; it reads that field's value with the reader method
    * matching the one writeFields used (readInt for writeInt, and so on). A tag missing from the
    * stream leaves its field unchanged, so defaults hold only if reset() ran before reading.
    */
   @Override
   public void readField(ValueReader reader, short tag) {
      // Cases are in ascending tag order, not field order; each tag equals the one writeFields
      // uses for the same field.
      switch(tag) {
      case -31980:
         this.slotWood = reader.readInt();
         break;
      case -31200:
         this.allowGift = reader.readBoolean();
         break;
      case -30137:
         this.timeoutB = reader.readInt();
         break;
      case -27674:
         this.allowGuild = reader.readBoolean();
         break;
      case -26824:
         this.levelCap = reader.readInt();
         break;
      case -26821:
         this.hasBonus = reader.readBoolean();
         break;
      case -23853:
         this.debugA = reader.readBoolean();
         break;
      case -23345:
         this.delayA = reader.readInt();
         break;
      case -22773:
         this.allowAlliance = reader.readBoolean();
         break;
      case -21010:
         this.unitSpeed = reader.readInt();
         break;
      case -20984:
         this.allowVisit = reader.readBoolean();
         break;
      case -20196:
         this.hideRank = reader.readBoolean();
         break;
      case -19390:
         this.allowRaid = reader.readBoolean();
         break;
      case -17149:
         this.fastMode = reader.readBoolean();
         break;
      case -17009:
         this.slotWax = reader.readInt();
         break;
      case -16825:
         this.timeoutA = reader.readInt();
         break;
      case -15985:
         this.showResources = reader.readBoolean();
         break;
      case -14025:
         this.chatOn = reader.readBoolean();
         break;
      case -12701:
         this.baseLevel = reader.readInt();
         break;
      case -12646:
         this.rankOn = reader.readBoolean();
         break;
      case -10799:
         this.slotClay = reader.readInt();
         break;
      case -10035:
         this.slotIron = reader.readInt();
         break;
      case -6510:
         this.delayB = reader.readInt();
         break;
      case -5162:
         this.unitCount = reader.readInt();
         break;
      case -2673:
         this.soundOn = reader.readBoolean();
         break;
      case -2649:
         this.allowDuel = reader.readBoolean();
         break;
      case -2433:
         this.musicOn = reader.readBoolean();
         break;
      case -2176:
         this.regionCode = reader.readString();
         break;
      case 4111:
         this.unitScale = reader.readInt();
         break;
      case 4868:
         this.notifyOn = reader.readBoolean();
         break;
      case 5065:
         this.unitLimit = reader.readInt();
         break;
      case 6062:
         this.allowChat = reader.readBoolean();
         break;
      case 6511:
         this.autoCollect = reader.readBoolean();
         break;
      case 7003:
         this.slotHoney = reader.readInt();
         break;
      case 8346:
         this.premium = reader.readBoolean();
         break;
      case 8632:
         this.showBadge = reader.readBoolean();
         break;
      case 9361:
         this.tutorialOn = reader.readBoolean();
         break;
      case 9793:
         this.autoPlay = reader.readBoolean();
         break;
      case 11003:
         this.slotStone = reader.readInt();
         break;
      case 14104:
         this.vibrateOn = reader.readBoolean();
         break;
      case 14437:
         this.allowTrade = reader.readBoolean();
         break;
      case 16210:
         // The array read replaces extraIds; a message without tag 16210 leaves the previous array
         // in place.
         this.extraIds = reader.readIntArray();
         break;
      case 16727:
         this.languageCode = reader.readString();
         break;
      case 16927:
         this.slotGold = reader.readInt();
         break;
      case 19068:
         this.blockedNames = reader.readStringArray();
         break;
      case 20395:
         this.allowInvite = reader.readBoolean();
         break;
      case 20532:
         this.slotRubies = reader.readInt();
         break;
      case 21164:
         this.hideGuild = reader.readBoolean();
         break;
      case 21731:
         this.showTimer = reader.readBoolean();
         break;
      case 28825:
         this.bonusLevel = reader.readInt();
         break;
      case 29138:
         this.lowQuality = reader.readBoolean();
         break;
      case 31358:
         this.debugB = reader.readBoolean();
         break;
      case 32247:
         this.debugC = reader.readBoolean();
         break;
      // Tags not listed here go to BaseMessage.readField.
      default:
         super.readField(reader, tag);
      }

   }
}
