/*
 * An empty marker whose @AggregatedDeps annotation lets Hilt add
 * SceneLogDetailActivity_GeneratedInjector as an entry point of ActivityComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.calverex.smart.scene.record.detail.SceneLogDetailActivity_GeneratedInjector"
)
public class _com_calverex_smart_scene_record_detail_SceneLogDetailActivity_GeneratedInjector {
}
