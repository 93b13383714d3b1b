package textrecognition;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ProviderRegistrar implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Takes the EngineFactory and the ExecutorSelector executor provider from the container.
        return new RecognizerProvider(componentContainer.get(EngineFactory.class), componentContainer.get(com.google.mlkit.common.sdkinternal.ExecutorSelector.class));
    }
}
