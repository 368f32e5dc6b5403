package com.cyrorel.mx.activity;

/**
 * The teaching experiences opened from the profile: the wizard's last step without its step
 * title, with home-up and normal keys.
 */
public class MyExperienceActivity extends ExperienceActivity {

    @Override
    protected boolean isWizard() {
        return false;
    }
}
