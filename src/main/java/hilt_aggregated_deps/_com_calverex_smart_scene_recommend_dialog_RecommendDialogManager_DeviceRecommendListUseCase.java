/*
 * An empty marker whose @AggregatedDeps annotation lets Hilt add the
 * RecommendDialogManager.DeviceRecommendListUseCase entry point to SingletonComponent when
 * assembling the graph.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.calverex.smart.scene.recommend.dialog.RecommendDialogManager.DeviceRecommendListUseCase"
)
public class _com_calverex_smart_scene_recommend_dialog_RecommendDialogManager_DeviceRecommendListUseCase {
}
