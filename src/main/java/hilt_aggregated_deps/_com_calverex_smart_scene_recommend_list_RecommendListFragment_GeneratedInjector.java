/*
 * An empty marker whose @AggregatedDeps annotation lets Hilt add
 * RecommendListFragment_GeneratedInjector as an entry point of FragmentComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.calverex.smart.scene.recommend.list.RecommendListFragment_GeneratedInjector"
)
public class _com_calverex_smart_scene_recommend_list_RecommendListFragment_GeneratedInjector {
}
