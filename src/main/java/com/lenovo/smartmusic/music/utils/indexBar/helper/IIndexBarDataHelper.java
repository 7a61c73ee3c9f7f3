/*
 * Declares chainable operations over a list of BaseIndexPinyinBean items, each returning the
 * helper itself; one also takes a list of index strings.
 */
package com.lenovo.smartmusic.music.utils.indexBar.helper;

import com.lenovo.smartmusic.music.utils.indexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {

    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceData);

    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> sourceData);

    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceData,List<String> indexDataSource);

    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> sourceData);
}
