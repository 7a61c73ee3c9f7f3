package com.alratec.activity;

import android.os.Bundle;

import com.lenovo.octopus.R;

/**
 * The list of the personal information the app collects (the link under About us), shown like
 * the app's other documents: assets/legal_collection.html.
 */
public class LenovoLegalCollectionActivity extends CommonUserAgreementActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        getIntent().putExtra("common_title", getString(R.string.legal_collection_title));
        getIntent().putExtra("common_url", "legal_collection");
        super.initView(savedInstanceState);
    }
}
