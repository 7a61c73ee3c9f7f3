/*
 * An empty marker whose @AggregatedDeps annotation lets Hilt install RepositoryModule into
 * SingletonComponent, the application-wide component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.calverex.smart.scene.repository.di.RepositoryModule"
)
public class _com_calverex_smart_scene_repository_di_RepositoryModule {
}
