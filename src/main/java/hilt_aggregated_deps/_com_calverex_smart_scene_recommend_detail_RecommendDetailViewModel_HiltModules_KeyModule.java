/*
 * An empty marker whose @AggregatedDeps annotation lets Hilt install
 * RecommendDetailViewModel_HiltModules.KeyModule into ActivityRetainedComponent when the graph is
 * assembled.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel_HiltModules.KeyModule"
)
public class _com_calverex_smart_scene_recommend_detail_RecommendDetailViewModel_HiltModules_KeyModule {
}
