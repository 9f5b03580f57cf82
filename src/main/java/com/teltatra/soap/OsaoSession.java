/*
 * Holds one client's link to the game services. configure builds the SOAP client, the item
 * service, the notification service and the select cache for a host and category, and the other
 * methods build tasks against them. The sign-in reply kept in session supplies the session id that
 * several service calls take. Before sign-in or after signOut, getSessionId returns null and that
 * null is what gets passed. Record adds and updates wrap single records in a RecordList for
 * AddItemsTask or UpdateItemsTask, and many alias methods only forward to these calls. configure
 * must run first, since every service field stays null until then.
 */
package com.teltatra.soap;

import com.teltatra.collections.RecordList;
import com.teltatra.core.tasks.AliasBase;
import com.teltatra.core.tasks.CountHolder;
import com.teltatra.core.tasks.IntStatusResult;
import com.teltatra.core.tasks.ListHolderBase;
import com.teltatra.core.tasks.NameBase;
import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class OsaoSession
{
    public ItemService itemService;

    /**
     * These fields and cache are null until configure runs, and session stays null until a sign-in
     * stores a reply in it.
     */
    public SoapClient         service;
    public LoginResponse      session;
    public NotificationService notificationService;
    public MenuPages cache;

    /**
     * Always returns the same fixed status result with the iOS-only message. The task argument is
     * unused and no service is called.
     */
    public final CountHolder registerPush( NameBase task )
    {
        return IntStatusResult.create( 0, false, 0, "RegisterIOSPushNotification only works for iOS" );
    }

    public final NameBase select( QueryBuilder query )
    {
        // The select task is bound to this session, with null as its second argument.
        return SelectItemsTask.create( query, null, this );
    }

    public final Task addIdentifier( int userIdentifierType, String userIdentifier, int gameId, int identifierType, String identifier, boolean wipeOldIdentifiers )
    {
        return service.addIdentifier( userIdentifierType, userIdentifier, gameId, identifierType, identifier, wipeOldIdentifiers );
    }

    public final Task updateNetworkFriends( int identifierType, String[] identifiers )
    {
        return service.updateNetworkFriends( getSessionId(), identifierType, identifiers );
    }

    public final Task registerDevice( String firstName, String lastName, String emailAddress, String phoneNumber, String devicePlatform )
    {
        String platform;

        // After the session id, verifyPurchase receives platform, firstName, lastName,
        // emailAddress, phoneNumber, in that order.
        platform = StringUtils.areEqual( devicePlatform, null ) ? "Android" : devicePlatform;
        return service.verifyPurchase( getSessionId(), platform, firstName, lastName, emailAddress, phoneNumber );
    }

    public final boolean isSignedIn()
    {
        return session != null;
    }

    public final String getSessionId()
    {
        String sessionId;

        // Null while signed out, so calls made then pass a null session id.
        sessionId = isSignedIn() ? session.sessionId : null;
        return sessionId;
    }

    public final void signOut()
    {
        // Only the sign-in reply is dropped; the services and cache built by configure stay in
        // place.
        session = null;
    }

    public final ListHolderBase getNetworkFriends()
    {
        return service.getNetworkFriends( getSessionId() );
    }

    // without a host the live service is used
    public final OsaoSession configure( String host, String category )
    {
        // With no host and no category, the services use their default builds and the cache gets
        // the live address with a null category. With no host but a category, each service is
        // built from its .asmx name, the live address and that category.
        if( StringUtils.areEqual( host, null )) {
            if( StringUtils.areEqual( category, null )) {
                service = SoapClient.createDefault();
                itemService = ItemService.createDefault();
                notificationService = NotificationService.createDefault();
                cache = MenuPages.create( this, "http://live.service.example/", null );
            }
            else {
                service = SoapClient.create( "v1.asmx", "http://live.service.example/", category );
                itemService = ItemService.create( "items.asmx", "http://live.service.example/", category );
                notificationService = NotificationService.create( "notifications.asmx", "http://live.service.example/", category );
                cache = MenuPages.create( this, "http://live.service.example/", category );
            }
        }
        else {
            if( StringUtils.areEqual( category, null )) {
                // With a host but no category, the test-service address fills the category slot of
                // each service, while the cache gets a null category.
                service = SoapClient.create( "v1.asmx", host, "http://live.test.service.example/" );
                itemService = ItemService.create( "items.asmx", host, "http://live.test.service.example/" );
                notificationService = NotificationService.create( "notifications.asmx", host, "http://live.test.service.example/" );
                cache = MenuPages.create( this, host, null );
            }
            else {
                // With both given, every service and the cache use the host and category exactly
                // as passed.
                service = SoapClient.create( "v1.asmx", host, category );
                itemService = ItemService.create( "items.asmx", host, category );
                notificationService = NotificationService.create( "notifications.asmx", host, category );
                cache = MenuPages.create( this, host, category );
            }
        }
        return this;
    }

    public final Task submitAdd( RecordList items )
    {
        return AddItemsTask.create( this, null, items );
    }

    public final AliasBase verifyUser( int identifierType, String identifier, int gameId )
    {
        return service.verifyUser( identifierType, identifier, gameId );
    }

    public final Task submitUpdate( RecordList items )
    {
        return UpdateItemsTask.create( this, null, items );
    }

    public final Task addRecord( Record record )
    {
        RecordList list;

        // Each call builds a new one-element list, so each single record is sent as its own
        // AddItemsTask.
        list = RecordList.create();
        list.add( record );
        return submitAdd( list );
    }

    public final Task setUserLanguage( String languageCode )
    {
        return service.setUserLanguage( getSessionId(), languageCode );
    }

    public final Task setUserName( String userName )
    {
        return service.setUserName( getSessionId(), userName );
    }

    public final Task updateRecord( Record record )
    {
        RecordList list;

        // Same wrapping as addRecord, but the list goes to UpdateItemsTask.
        list = RecordList.create();
        list.add( record );
        return submitUpdate( list );
    }

    public final Task signIn( int identifierType, String identifier )
    {
        // Sign-in always goes through signInAndroid, and SignInResultTask receives this session
        // together with that call.
        return SignInResultTask.create( this, service.signInAndroid( identifierType, identifier ));
    }

    public final Task deleteRecord( int recordId, String version )
    {
        // Version and record id go to DeleteItemTask, with null passed between them.
        return DeleteItemTask.create( this, version, null, recordId );
    }

    // The names other callers give the calls above
    /**
     * A player action or other new record, sent with AddItemInstance; the assigned id is written
     * back onto the record.
     */
    public final Task createTask( Record record )
    {
        return addRecord( record );
    }

    /**
     * This method and every Record-taking method after it down to save forward the record to
     * addRecord unchanged. buildUpdate, just below, goes to updateRecord instead.
     */
    public final Task toTask( Record record )
    {
        return addRecord( record );
    }

    public final Task taskFor( Record record )
    {
        return addRecord( record );
    }

    public final Task newTask( Record record )
    {
        return addRecord( record );
    }

    public final Task createImmediateTask( Record record )
    {
        return addRecord( record );
    }

    public final Task createTrackedTask( Record record )
    {
        return addRecord( record );
    }

    public final Task request( Record record )
    {
        return addRecord( record );
    }

    public final Task send( Record record )
    {
        return addRecord( record );
    }

    public final Task buildAdd( Record record )
    {
        return addRecord( record );
    }

    public final Task submit( Record record )
    {
        return addRecord( record );
    }

    public final Task save( Record record )
    {
        return addRecord( record );
    }

    public final Task buildUpdate( Record record )
    {
        return updateRecord( record );
    }

    /**
     * Changed fields of records that exist already (RecordLoaders keyed by record id), sent with
     * UpdateItemInstance.
     */
    public final Task createTask( RecordLoader record )
    {
        // RecordLoader is passed where a Record is expected, so it is a Record subtype. Java
        // chooses this overload over createTask(Record) only when the static type is RecordLoader,
        // so a RecordLoader held in a Record variable takes the add path.
        return updateRecord( record );
    }

    public final Task createTaskFromSprites( RecordList items )
    {
        // Sends the whole list as one UpdateItemsTask, unlike the single-record forms that wrap
        // one record each.
        return submitUpdate( items );
    }

    /**
     * VerifyUser: whether a user with this identifier exists, and its id.
     */
    public final AliasBase createTask( int identifierType, String identifier, int gameId )
    {
        return verifyUser( identifierType, identifier, gameId );
    }

    /**
     * SignIn with this identifier; the reply is stored as the session.
     */
    public final Task createCall( int identifierType, String identifier )
    {
        return signIn( identifierType, identifier );
    }

    /**
     * AddIdentifier: links a second identifier to the user found by the first.
     */
    public final Task createRequest( int userIdentifierType, String userIdentifier, int gameId, int identifierType, String identifier, boolean wipeOldIdentifiers )
    {
        return addIdentifier( userIdentifierType, userIdentifier, gameId, identifierType, identifier, wipeOldIdentifiers );
    }

    /**
     * VerifyPurchase of a receipt; a null platform is sent as "Android".
     */
    public final Task createReceiptTask( String payload, String iapId, String receipt1, String receipt2, String platform )
    {
        return registerDevice( payload, iapId, receipt1, receipt2, platform );
    }

    /**
     * SetUserName.
     */
    public final Task createNamedTask( String userName )
    {
        return setUserName( userName );
    }

    /**
     * GetNetworkFriends.
     */
    public final ListHolderBase friendsRequest()
    {
        return getNetworkFriends();
    }

    public final ListHolderBase newRequest()
    {
        // newRequest and rootTask return the same GetNetworkFriends call as friendsRequest, using
        // the current session id.
        return getNetworkFriends();
    }

    public final ListHolderBase rootTask()
    {
        return getNetworkFriends();
    }
}
