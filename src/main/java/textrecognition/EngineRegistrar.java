package textrecognition;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class EngineRegistrar implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Builds the EngineFactory from the MlKitContext context source taken from the container.
        return new EngineFactory(componentContainer.get(com.google.mlkit.common.sdkinternal.MlKitContext.class));
    }
}
