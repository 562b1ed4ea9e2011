/*
 * Builds a single user-agent string from every LibraryVersion registered in the component
 * container. component() declares the whole LibraryVersion set as a dependency and names create as
 * the factory. create reads that set and the process-wide registrar and passes both to the
 * constructor, which joins the set into text exactly once.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final String userAgent;
    private final GlobalLibraryVersionRegistrar registrar;

    DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar source) {
        // The joined text is built once here, so later changes to the set are not reflected.
        this.userAgent = toUserAgent(set);
        this.registrar = source;
    }

    /**
     * Because of Dependency.setOf, the container has to collect every LibraryVersion component
     * before this factory runs, so no entry registered there is left out of the joined string.
     */
    public static Component<UserAgentPublisher> component() {
        return Component.builder(UserAgentPublisher.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(DefaultUserAgentPublisher::create)
                .build();
    }

    static UserAgentPublisher create(ComponentContainer container) {
        // The container supplies all registered LibraryVersion instances together; the registrar
        // comes from a static getInstance and is not looked up through the container.
        return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class),
                GlobalLibraryVersionRegistrar.getInstance());
    }

    // Joins the entries as "name/version" pairs separated by spaces
    private static String toUserAgent(Set<LibraryVersion> set) {
        // One builder per call: the text is produced once per set and then kept in the final
        // field.
        StringBuilder stringBuilder = new StringBuilder();
        // Order follows the set's iteration order, e.g. entries (x,1),(y,2) give "x/1 y/2".
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion entry = it.next();
            stringBuilder.append(entry.getLibraryName());
            stringBuilder.append('/');
            stringBuilder.append(entry.getVersion());
            // A space goes only between entries, so there is no trailing space and an empty set
            // yields "".
            if (it.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }
}
