package com.evnenex.business.headset;

import com.evnenex.business.headset.bean.HeadSetEffectMode;
import com.evnenex.business.headset.bean.HeadSetEqMode;
import com.evnenex.business.headset.bean.HeadSetGain;
import com.evnenex.business.headset.bean.HeadSetLanguage;
import com.evnenex.business.headset.bean.HeadSetPower;
import com.evnenex.business.headset.bean.HeadSetSoundMode;
import com.evnenex.business.headset.bean.HeadSetStatus;
import com.evnenex.business.headset.bean.HeadSetSwitch;

/** Stand-in for the Evnenex BLE SDK's notices of a headset's setting changes. */
public interface HeadSetSettingChangeListener {
    void powerChange(HeadSetPower power);

    void headSetStatusChange(HeadSetStatus status);

    void currentEffectModeChange(HeadSetEffectMode mode);

    void currentEqModeChange(HeadSetEqMode mode);

    void currentLanguageChange(HeadSetLanguage language);

    void currentSoundModeChange(HeadSetSoundMode mode);

    void switchChange(HeadSetSwitch headSetSwitch);

    void gainChange(HeadSetGain gain);
}
