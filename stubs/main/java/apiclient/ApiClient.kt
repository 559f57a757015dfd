// Stand-ins under other names: Retrofit's Call, Callback and Response, handing on to retrofit2's.
package apiclient

typealias ApiCall<T> = retrofit2.Call<T>

typealias ApiCallback<T> = retrofit2.Callback<T>

typealias ApiResponse<T> = retrofit2.Response<T>
